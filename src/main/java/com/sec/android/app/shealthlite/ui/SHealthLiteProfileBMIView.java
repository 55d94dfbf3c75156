package com.sec.android.app.shealthlite.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.shealthlite.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shows a BMI number and places a marker line on a scale of four equal-width sections.
 */
public class SHealthLiteProfileBMIView extends RelativeLayout {
    private Context mContext = null;
    private View mBmiLine;
    private TextView mBmiValue = null;
    private boolean m479dpModel;

    public SHealthLiteProfileBMIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initLayout();
    }

    public SHealthLiteProfileBMIView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initLayout() {
        View view = View.inflate(mContext, R.layout.shealth_lite_profile_bmi_view_layout, this);
        mBmiValue = (TextView) view.findViewById(R.id.tv_bmi_value);
        mBmiLine = view.findViewById(R.id.check_bmi_line);
        // The layout is treated as the 479dp variant when the inflated value width equals the
        // 479dp dimension. That choice decides which dimens are used below.
        if (mBmiValue.getLayoutParams().width == getResources().getDimensionPixelSize(R.dimen.user_bmi_value_width_479dp)) {
            m479dpModel = true;
        } else {
            m479dpModel = false;
        }
    }

    public void setBmiValue(float weight, float height) {
        // Height is in centimetres. For example, 70 kg and 175 cm give 70 / 30625 * 10000 =
        // 22.857, formatted as "22.9".
        double result = (weight / Math.pow(height, 2) * 10000);
        String value = SHealthLiteProfileBMIView.convertDecimalFormat((float) result);
        // A weight and height of zero give 0/0 = NaN, and a height of zero alone gives infinity.
        // The text then shows "0" and the line is not moved.
        if(Double.isNaN(result) || Double.isInfinite(result)) { //NOT A NUMBER
            value = "0";
            mBmiValue.setText(value);
        }
        else {
            mBmiValue.setText(value);
            setBmiLine(value);
        }

        setContentDescription(getResources().getString(R.string.prompt_bmi_scores) + ", " + value + " ");
    }

    /**
     * set bmi line and position by value
     * @param value bmi value as text
     */
    public void setBmiLine(String value) {
        // The value must be in US decimal form, as convertDecimalFormat produces.
        float valueBmi = Float.parseFloat(value);
        float currentWidth;
        float position=0;
        int section = 0;
        int part = getResources().getDimensionPixelSize(R.dimen.user_bmi_width);
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.user_bmi_max_width);
        if(m479dpModel) {
            part = getResources().getDimensionPixelSize(R.dimen.user_bmi_width_479dp);
            maxWidth = getResources().getDimensionPixelSize(R.dimen.user_bmi_max_width_479dp);
        }
        // The sections are up to 18.5, 18.5 to 25, 25 to 30, and over 30. position is each
        // section's span (10 for the last), and valueBmi becomes the offset into it. For example,
        // 22.9 is section 1 with offset 4.4, and 4.4 / 6.5 rounds to 0.68, giving x = 0.68 * part
        // + part.
        if (valueBmi <= 18.5) {
            section = 0;
            position = 18.5F;
        } else if(valueBmi >18.5 && valueBmi <= 25) {
            section = 1;
            position = 6.5F;
            valueBmi = valueBmi - 18.5F;
        } else if(valueBmi >25 && valueBmi <= 30) {
            section =2;
            position = 5;
            valueBmi = valueBmi - 25F;
        } else if(valueBmi >30) {
            section = 3;
            position = 10;
            valueBmi = valueBmi - 30F;
        }

        currentWidth = getPercentageWidth(valueBmi,position,part)+(part*section);

        //Set line position
        float density = mContext.getResources().getDisplayMetrics().density;
        // At or past maxWidth, the line is pinned 1 dp left of maxWidth.
        if (currentWidth >= maxWidth) {
            mBmiLine.setX(maxWidth-(1*density));
        } else{
            mBmiLine.setX(getPercentageWidth(valueBmi,position,part)+(part*section));
        }
        // The label is positioned from the unclamped width, not the pinned line.
        setBmiValueLocate(currentWidth,value);
    }

    /**
     * set bmi text position
     * @param x position of the bmi line
     * @param valueBmi bmi value as text
     */
    private void setBmiValueLocate(float x,String valueBmi) {
        float valueBMI = Float.parseFloat(valueBmi);
        float nodePosition = 0.0f;
        int valueTextWidth = getResources().getDimensionPixelSize(R.dimen.user_bmi_value_width);
        if(m479dpModel) {
            valueTextWidth = getResources().getDimensionPixelSize(R.dimen.user_bmi_value_width_479dp);
        }

        // Above 36.1, except exactly 37, the label is right-aligned so it ends at maxWidth. Below
        // 4.1 it sits at x 0 left-aligned, except whole values 1 to 4, which are centred on the
        // line. All other values are centred on the line.
        if (valueBMI >36.1 && valueBMI != 37) {
            int maxWidth = getResources().getDimensionPixelSize(R.dimen.user_bmi_max_width);
            if(m479dpModel) {
                maxWidth = getResources().getDimensionPixelSize(R.dimen.user_bmi_max_width_479dp);
            }
            nodePosition =  maxWidth - valueTextWidth;
            mBmiValue.setGravity(Gravity.RIGHT);
        } else if(valueBMI < 4.1) {
            mBmiValue.setGravity(Gravity.LEFT);
            if (valueBMI == 1 || valueBMI == 2 || valueBMI == 3 || valueBMI == 4) {
                nodePosition = x - (valueTextWidth /2f);
                mBmiValue.setGravity(Gravity.CENTER);
            }
        } else {
            nodePosition = x - (valueTextWidth /2f);
            mBmiValue.setGravity(Gravity.CENTER);
        }
        mBmiValue.setX(nodePosition);
    }

    /**
     * getting percentage
     * @param data bmi value within the level
     * @param maxData range of the level
     * @param maxWidth Each level length
     *
     * @return percentage width.
     */

    private float getPercentageWidth(float data,float maxData,int maxWidth) {
        // The quotient is rounded HALF_UP to two places, so the width moves in steps of one
        // hundredth of a section. maxData must not be zero, or divide throws.
        BigDecimal bDecimalData =  new BigDecimal(data);
        BigDecimal bDecimalMaxData = new BigDecimal(maxData);
        BigDecimal bDecimalWidth = new BigDecimal(maxWidth);
        BigDecimal valueDivideResult = bDecimalData.divide(bDecimalMaxData, 2, RoundingMode.HALF_UP);
        BigDecimal widthResult = bDecimalWidth.multiply(valueDivideResult);
        return widthResult.floatValue();
    }

    /**
     * Change decimal format if not decimal, or round-off
     * @param Number value to format
     * @return value with at most one fraction digit
     */
    public static String convertDecimalFormat(float Number) {
        // "#.#" keeps at most one fraction digit and drops a zero one: 22.857 gives "22.9", and
        // 22.0 gives "22".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setDecimalSeparatorAlwaysShown(false);

        // always use US symbols so the result can be parsed back
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));

        return decimalFormat.format(Number);
    }
}
