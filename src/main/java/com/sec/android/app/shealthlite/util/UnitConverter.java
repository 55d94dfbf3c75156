/*
 * Keeps a height in centimetres, whole feet and inches, and total inches, and a weight in
 * kilograms and pounds, in step with each other. Each setter stores one unit and recomputes the
 * others through a private Convert method, and the getters read the shared fields. Height and
 * weight are independent of each other. SetUnitCMValue, SetUnitKGValue and SetUnitLBSValue do
 * nothing when the new value is within 1e-5 of the stored one.
 */
package com.sec.android.app.shealthlite.util;

public class UnitConverter {
    private float mUnitCMValue;
    private int mFeetValue;
    private int mInchValue;

    private float mUnitInchValue;

    private float mUnitKGValue;
    private float mUnitLBSValue;

    private static final int INCH_PER_FEET = 12;

    private static final float FROM_CM_TO_INCH = 0.39370078F; //(1/2.54)
    private static final float FROM_INCH_TO_CM = 2.54F;
    private static final float FROM_KG_TO_LBS = 2.2046225F;
    private static final float FROM_LBS_TO_KG = 0.45359236F;

    /**
     * Fields start at 0, so a height or weight of 0 counts as unchanged and is not converted; new
     * UnitConverter(0, 0) leaves feet and inches at 0 rather than the 8-inch floor.
     */
    public UnitConverter(float m, float kg) {
        SetUnitCMValue(m);
        SetUnitKGValue(kg);
    }

    private void ConvertCMToFeetInch() {
        mUnitInchValue = mUnitCMValue * FROM_CM_TO_INCH;
        mFeetValue = (int) (mUnitInchValue / INCH_PER_FEET);
        // Adds 0.05 inch and then truncates: 170 cm is 66.93 in, so 5 ft with a remainder of 6.93
        // gives (69.3+0.5)/10 = 6.98, cast to 6. A remainder of 11.95 or more gives 12, which
        // carries into feet below.
        mInchValue = (int) (((mUnitInchValue % INCH_PER_FEET) * 10.f + 0.5f) / 10.f);
        if (mInchValue == INCH_PER_FEET) {
            mFeetValue++;
            mInchValue = 0;
        }
        // Heights under 8 inches report 0 ft 8 in, for example 10 cm (3.94 in) becomes 8, while
        // mUnitInchValue keeps 3.94.
        if (mFeetValue == 0 && mInchValue < 8) {
            mInchValue = 8;
        }
    }

    private void ConvertFeetInchToCM() {
        mUnitCMValue = mUnitInchValue * FROM_INCH_TO_CM;
    }

    private void ConvertKGToLBS() {
        mUnitLBSValue = mUnitKGValue * FROM_KG_TO_LBS;
    }


    private void ConvertLBSToKG() {
        mUnitKGValue = mUnitLBSValue * FROM_LBS_TO_KG;
    }

    public float GetUnitCMValue() {
        return mUnitCMValue;
    }

    public int GetUnitFeetValue() {
        return mFeetValue;
    }

    public int GetUnitInchValue() {
        return mInchValue;
    }

    public float GetUnitKGValue() {
        return mUnitKGValue;
    }

    public float GetUnitLBSValue() {
        return mUnitLBSValue;
    }

    public void SetUnitCMValue(float centimeter) {
        if (!floatEqual(mUnitCMValue, centimeter)) {
            mUnitCMValue = centimeter;
            ConvertCMToFeetInch();
        }
    }

    /**
     * set new value and convert this to unitCM
     *
     * @param feet
     * @param inch
     */
    public void SetFeetInchValue(int feet, int inch) {
        if (feet != mFeetValue || inch != mInchValue) {
            mFeetValue = feet;
            mInchValue = inch;
            // Must be set before ConvertFeetInchToCM, which reads it: 5 ft 7 in gives 67 in and
            // 170.18 cm. No 8-inch floor is applied on this path.
            mUnitInchValue = feet * INCH_PER_FEET + inch;
            ConvertFeetInchToCM();
        }
    }

    /**
     * set new value and convert this to unitLB
     *
     * @param kg
     */
    public void SetUnitKGValue(float kg) {
        if (!floatEqual(mUnitKGValue, kg)) {
            mUnitKGValue = kg;
            ConvertKGToLBS();
        }
    }

    public void SetUnitLBSValue(float lbs) {
        if (!floatEqual(mUnitLBSValue, lbs)) {
            mUnitLBSValue = lbs;
            ConvertLBSToKG();
        }
    }

    public float GetUnitFeetInchValue() {
        return mUnitInchValue;
    }

    public void SetUnitFeetInchValue(float FeetInchValue) {
        mUnitInchValue = FeetInchValue;
        // Truncates without rounding and has no change check: 66.9 gives 5 ft 6 in.
        mFeetValue = (int) (FeetInchValue / INCH_PER_FEET);
        mInchValue = (int) (FeetInchValue % INCH_PER_FEET);
        ConvertFeetInchToCM();
    }

    private boolean floatEqual(float value1, float value2) {
        float epsilon = 1e-5f;
        return Math.abs(value1 - value2) < epsilon;
    }
}
