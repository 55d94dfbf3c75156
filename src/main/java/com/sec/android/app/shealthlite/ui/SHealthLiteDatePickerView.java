/*
 * A three-part date picker, with one up button, text field and down button each for the year, the
 * month and the day. The columns are ordered by the device's date format. The month is shown as a
 * localized medium-length name, and the year and day as digits. The buttons step values: the month
 * and day wrap around, and the year is clamped to 1900–2100. Text watchers reject typed values
 * that are out of range and move focus to the next field once a field is full. SetDate and GetDate
 * convert between epoch milliseconds and the three fields through a default Calendar, and both
 * need DatePickerOrderAndInit, which the constructor runs, to have bound the fields first.
 */
package com.sec.android.app.shealthlite.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.shealthlite.R;

import java.util.Calendar;

public class SHealthLiteDatePickerView extends LinearLayout {

	/**
	 * The button and text fields are bound in DatePickerOrderAndInit to layout slots 1–3, so which
	 * slot each one occupies depends on the date format order.
	 */
	private Button NumberPickerYearUpButton;
	private Button NumberPickerYearDownButton;
	private EditText NumberPickerYearEditText;

	private Button NumberPickerMonthUpButton;
	private Button NumberPickerMonthDownButton;
	private EditText NumberPickerMonthEditText;

	private Button NumberPickerDayUpButton;
	private Button NumberPickerDayDownButton;
	private EditText NumberPickerDayEditText;

	/**
	 * The layout is inflated into this view with this as its root, so this holds the view itself,
	 * and findViewById searches the inflated children.
	 */
	private View RootView;
	private int NumberOfMonth;
	/**
	 * Localized medium month names, indexed 0–11 to match Calendar.MONTH. FindNowMonth compares
	 * the month text against these by exact equality, so any other spelling counts as no match.
	 */
	private String[] MONTHARRAY;

	/**
	 * Read only by DatePickerTextWatcher. While it is false, the month text is handled as a name
	 * and the month watcher uses a complete length of 2.
	 */
	private boolean isNumMonth = false;

	protected boolean mHasYear = true;

	/**
	 * Bounds for the year buttons and the typed-year check. A typed year below 1900 is raised to
	 * 1900 by setFieldValue and by GetDate.
	 */
	static final int MIN_YEAR = 1900, MAX_YEAR = 2100;

	static final int LEN_OF_MONTH = 12;

	private static final int FORMAT_MMDDYYYY = 0;
	private static final int FORMAT_DDMMYYYY = 1;

	private static final int FORMAT_YYYYMMDD = 2;

	/**
	 * Distinct codes handed to DatePickerButtonOnClickListener. Its switch depends only on the
	 * values being different from each other.
	 */
	static final int YEAR_BUTTON_UP = 0;
	static final int YEAR_BUTTON_DOWN = YEAR_BUTTON_UP + 1;
	static final int MONTH_BUTTON_UP = YEAR_BUTTON_DOWN + 15;
	static final int MONTH_BUTTON_DOWN = MONTH_BUTTON_UP + 1;
	static final int DAY_BUTTON_UP = MONTH_BUTTON_DOWN + 15;
	static final int DAY_BUTTON_DOWN = DAY_BUTTON_UP + 1;

	/**
	 * Field codes, with YEAR 0, MONTH 1 and DAY 2, shared by the text watcher, the editor-action
	 * and focus listeners, and setFieldValue.
	 */
	static final int MONTH_FIELD = 1 + 0;
	static final int DAY_FIELD = 1 + MONTH_FIELD;
	static final int YEAR_FIELD = 0;

	Context mContext;

	/**
	 * The context is stored before DatePickerOrderAndInit because the inflation there reads
	 * mContext.
	 */
	public SHealthLiteDatePickerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		DatePickerOrderAndInit();
	}

	/**
	 * Delegates to the three-argument constructor with defStyle 0, which already stores the
	 * context and runs the initialization.
	 */
	public SHealthLiteDatePickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	/**
	 * Builds the month names, inflates the layout, binds the fields to slots by format order, sets
	 * the keyboard options and attaches the listeners. For example, for day-month-year order slot
	 * 1 is the day, slot 2 the month and slot 3 the year.
	 */
	public void DatePickerOrderAndInit() {
		
		NumberOfMonth = LEN_OF_MONTH;
		MONTHARRAY = new String[NumberOfMonth];
		// Calendar.JANUARY is 0, so index i holds the name of month i.
		for (int i = 0; i < NumberOfMonth; i++)
			MONTHARRAY[i] = DateUtils.getMonthString(Calendar.JANUARY + i, DateUtils.LENGTH_MEDIUM);

		RootView = View.inflate(mContext,
				R.layout.shealth_lite_date_picker_layout, this);

		int now_date_format = GetNowDateFormat();

		switch (now_date_format) {
		default:
		case FORMAT_MMDDYYYY:
			NumberPickerMonthUpButton = (Button) RootView
					.findViewById(R.id.number_picker_up_button1);
			NumberPickerMonthEditText = (EditText) RootView
					.findViewById(R.id.number_picker_edit_text1);
			NumberPickerMonthDownButton = (Button) RootView
					.findViewById(R.id.number_picker_down_button1);

			NumberPickerDayUpButton = (Button) RootView
					.findViewById(R.id.number_picker_up_button2);
			NumberPickerDayEditText = (EditText) RootView
					.findViewById(R.id.number_picker_edit_text2);
			NumberPickerDayDownButton = (Button) RootView
					.findViewById(R.id.number_picker_down_button2);

			NumberPickerYearUpButton = (Button) RootView
					.findViewById(R.id.number_picker_up_button3);
			NumberPickerYearEditText = (EditText) RootView
					.findViewById(R.id.number_picker_edit_text3);
			NumberPickerYearDownButton = (Button) RootView
					.findViewById(R.id.number_picker_down_button3);
			break;
		case FORMAT_DDMMYYYY:
			NumberPickerDayUpButton = (Button) RootView
					.findViewById(R.id.number_picker_up_button1);
			NumberPickerDayEditText = (EditText) RootView
					.findViewById(R.id.number_picker_edit_text1);
			NumberPickerDayDownButton = (Button) RootView
					.findViewById(R.id.number_picker_down_button1);

			NumberPickerMonthUpButton = (Button) RootView
					.findViewById(R.id.number_picker_up_button2);
			NumberPickerMonthEditText = (EditText) RootView
					.findViewById(R.id.number_picker_edit_text2);
			NumberPickerMonthDownButton = (Button) RootView
					.findViewById(R.id.number_picker_down_button2);

			NumberPickerYearUpButton = (Button) RootView
					.findViewById(R.id.number_picker_up_button3);
			NumberPickerYearEditText = (EditText) RootView
					.findViewById(R.id.number_picker_edit_text3);
			NumberPickerYearDownButton = (Button) RootView
					.findViewById(R.id.number_picker_down_button3);
			break;
		case FORMAT_YYYYMMDD:
			NumberPickerYearUpButton = (Button) RootView
					.findViewById(R.id.number_picker_up_button1);
			NumberPickerYearEditText = (EditText) RootView
					.findViewById(R.id.number_picker_edit_text1);
			NumberPickerYearDownButton = (Button) RootView
					.findViewById(R.id.number_picker_down_button1);

			NumberPickerMonthUpButton = (Button) RootView
					.findViewById(R.id.number_picker_up_button2);
			NumberPickerMonthEditText = (EditText) RootView
					.findViewById(R.id.number_picker_edit_text2);
			NumberPickerMonthDownButton = (Button) RootView
					.findViewById(R.id.number_picker_down_button2);

			NumberPickerDayUpButton = (Button) RootView
					.findViewById(R.id.number_picker_up_button3);
			NumberPickerDayEditText = (EditText) RootView
					.findViewById(R.id.number_picker_edit_text3);
			NumberPickerDayDownButton = (Button) RootView
					.findViewById(R.id.number_picker_down_button3);
			break;
		}

		NumberPickerYearEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		NumberPickerYearEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		NumberPickerYearEditText.setPrivateImeOptions("inputType=YearDateTime_edittext");

		// The month field gets no numeric input type because it holds a month name, not digits.
		NumberPickerMonthEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		NumberPickerMonthEditText.setPrivateImeOptions("inputType=month_edittext");

		NumberPickerDayEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		NumberPickerDayEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		NumberPickerDayEditText.setPrivateImeOptions("inputType=YearDateTime_edittext");
		// The field shown last gets the DONE action and the other typed field gets NEXT. Year is
		// last in month-day-year and day-month-year order, and day is last in year-month-day
		// order.
		switch (now_date_format) {
		default:
		case FORMAT_MMDDYYYY:
		case FORMAT_DDMMYYYY:
			NumberPickerDayEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_FULLSCREEN);
			NumberPickerYearEditText.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
			break;
		case FORMAT_YYYYMMDD:
			NumberPickerYearEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_FULLSCREEN);
			NumberPickerDayEditText.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
			break;
		}

		// The watchers are wired after the fields are bound, because each watcher's next-field
		// target follows the on-screen order.
		setTextWatcherAndListener(now_date_format);

	}

	/**
	 * Only the first character of the locale's date order decides the layout: 'd' means day first,
	 * 'M' means month first, and anything else means year first. For example, the order "yMd"
	 * gives FORMAT_YYYYMMDD.
	 */
	public int GetNowDateFormat() {

		int dateFormat = 0;

		String dateFmtStr = null;

		String format = new String(DateFormat.getDateFormatOrder(getContext()));

		dateFmtStr = format;

		char prefix = dateFmtStr.charAt(0);
		if (prefix == 'd') {
			dateFormat = FORMAT_DDMMYYYY;
		} else if (prefix == 'M') {
			dateFormat = FORMAT_MMDDYYYY;
		} else {
			dateFormat = FORMAT_YYYYMMDD;
		}

		return dateFormat;
	}

	/**
	 * Uses a default-timezone Calendar, looks the month name up by index, and zero-pads the day,
	 * so 5 becomes "05".
	 */
	public void SetDate(long milsec) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(milsec);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		NumberPickerYearEditText.setText(String.format("%d", year));
		NumberPickerMonthEditText.setText(MONTHARRAY[month]);
		// The day is written last so the day watcher's check against GetNowMaxDay sees the new
		// year and month. Writing 31 while the old month was February would make the watcher put
		// back the previous text.
		NumberPickerDayEditText.setText(String.format("%02d", day));

	}

	/**
	 * Calendar.set changes only the year, month and day, so the result keeps the current time of
	 * day. A lenient calendar rolls an overflowing day forward, so 31 April becomes 1 May.
	 */
	public long GetDate() {
		int nowYear = 1900;
		try {
			nowYear = Integer.parseInt(NumberPickerYearEditText.getText()
					.toString());
			// An unparsable or too-early year falls back to 1900, and an unparsable day falls back
			// to 1. A month name that FindNowMonth does not match is taken as January.
			if (nowYear < 1900)
				nowYear = 1900;
		} catch (NumberFormatException e) {

		}

		// FindNowMonth returns 12 when nothing matches, and AdjustMonth turns that into 0.
		int nowMonth = AdjustMonth(FindNowMonth());

		int nowDay = 1;
		try {
			nowDay = Integer.parseInt(NumberPickerDayEditText.getText()
					.toString());
		} catch (NumberFormatException e) {

		}

		Calendar cal = Calendar.getInstance();
		cal.set(nowYear, nowMonth, nowDay);
		return cal.getTimeInMillis();
	}

	/**
	 * Steps the day forward and wraps past the month's maximum to 1, so 30 in April becomes 1. The
	 * day text must be numeric, or parseInt throws.
	 */
	public void GoToNextDay() {
		int max_day = GetNowMaxDay();
		int nowDay = Integer.parseInt(NumberPickerDayEditText.getText()
				.toString());
		nowDay += 1;
		if (nowDay > max_day)
			nowDay = 1;
		NumberPickerDayEditText.setText(String.format("%02d", nowDay));
	}

	/**
	 * Steps back and wraps from 1 to the month's maximum, so 1 in February 2024 becomes 29.
	 */
	public void GoToPrevDay() {
		int max_day = GetNowMaxDay();
		int nowDay = Integer.parseInt(NumberPickerDayEditText.getText()
				.toString());
		nowDay -= 1;
		if (nowDay == 0)
			nowDay = max_day;
		NumberPickerDayEditText.setText(String.format("%02d", nowDay));
	}

	/**
	 * Clamps at MAX_YEAR instead of wrapping. AdjustDayField then shrinks the day if needed, so 29
	 * February 2024 stepped to 2025 becomes 28.
	 */
	public void GoToNextYear() {
		int nowYear = Integer.parseInt(NumberPickerYearEditText.getText()
				.toString());
		nowYear += 1;
		if (nowYear > MAX_YEAR)
			nowYear = MAX_YEAR;
		NumberPickerYearEditText.setText(String.format("%d", nowYear));
		AdjustDayField();
	}

	/**
	 * Clamps at MIN_YEAR and then refits the day to the new year, the same way as GoToNextYear.
	 */
	public void GoToPrevYear() {
		int nowYear = Integer.parseInt(NumberPickerYearEditText.getText()
				.toString());
		nowYear -= 1;
		if (nowYear < MIN_YEAR)
			nowYear = MIN_YEAR;
		NumberPickerYearEditText.setText(String.format("%d", nowYear));
		AdjustDayField();
	}

	/**
	 * December (11) plus one gives 12, which AdjustMonth wraps to January (0). Unmatched text
	 * gives 12 plus one, which is 13, and that wraps to February.
	 */
	public void GoToNextMonth() {
		int nowMonth = FindNowMonth();
		nowMonth += 1;
		nowMonth = AdjustMonth(nowMonth);
		try {
			NumberPickerMonthEditText.setText(MONTHARRAY[nowMonth]);
		} catch (Exception e) {
			NumberPickerMonthEditText.setText(MONTHARRAY[0]);
		}
	}

	/**
	 * January (0) minus one gives -1, which AdjustMonth maps to December (11). Unmatched text
	 * gives 12 minus one, which is 11, December.
	 */
	public void GoToPrevMonth() {
		int nowMonth = FindNowMonth();
		nowMonth -= 1;
		nowMonth = AdjustMonth(nowMonth);
		try {
			NumberPickerMonthEditText.setText(MONTHARRAY[nowMonth]);
		} catch (Exception e) {
			NumberPickerMonthEditText.setText(MONTHARRAY[0]);
		}
	}

	/**
	 * A linear search for an exact name match. It returns LEN_OF_MONTH (12) when nothing matches,
	 * so callers pass the result through AdjustMonth.
	 */
	public int FindNowMonth() {
		String temp = NumberPickerMonthEditText.getText().toString();
		int nowMonth = 0;
		for (; nowMonth < LEN_OF_MONTH; nowMonth++)
			if (temp.equals(MONTHARRAY[nowMonth]))
				break;
		return nowMonth;
	}

	/**
	 * Folds only one step out of range: any negative value becomes 11, and values of 12 or more
	 * lose 12 once, so 13 becomes 1.
	 */
	public int AdjustMonth(int nowMonth) {
		if (nowMonth < 0)
			nowMonth = 11;
		else if (nowMonth >= LEN_OF_MONTH)
			nowMonth -= LEN_OF_MONTH;
		return nowMonth;
	}

	/**
	 * Reads the month from the month field and the year from the year field, then asks Calendar
	 * for the real length of that month.
	 */
	int GetNowMaxDay() {
		Calendar cal = Calendar.getInstance();
		// Keep the day from rolling the selected month over
		cal.set(Calendar.DAY_OF_MONTH, 1);
		try {
			cal.set(Calendar.MONTH, FindNowMonth());
			cal.set(Calendar.YEAR, Integer.parseInt(NumberPickerYearEditText
					.getText().toString()));
		} catch (NumberFormatException e) {
			// An unparsable year falls back to 1900, which is not a leap year, so February then
			// gives 28.
			cal.set(Calendar.YEAR, MIN_YEAR);
		}
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Lowers the day to the month's maximum, so 31 in April becomes 30. Day text that is not
	 * numeric is replaced with "01".
	 */
	void AdjustDayField() {
		int now_max_day = GetNowMaxDay();
		try {
			if (GetNowMaxDay() < Integer.parseInt(NumberPickerDayEditText
					.getText().toString())) {
				NumberPickerDayEditText.setText(String.format("%02d",
						now_max_day));
			}
		} catch (NumberFormatException e) {
			NumberPickerDayEditText.setText(String.format("%02d", 1));
		}
	}

	/**
	 * Hides the keyboard using the window token of the given field.
	 */
	private void HideSoftInput(EditText now_edit_text) {
		InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mInputMethodManager != null)
			mInputMethodManager.hideSoftInputFromWindow(now_edit_text.getWindowToken(), 0);
	}

	/**
	 * Called before each button step. Losing focus fires the focus listeners, and setFieldValue
	 * then turns partial year or day text into a number before the step parses it.
	 */
	public void ClearAllFocus() {
		if (NumberPickerMonthEditText.isFocused()) {
			NumberPickerMonthEditText.clearFocus();
			HideSoftInput(NumberPickerMonthEditText);
		}

		if (NumberPickerDayEditText.isFocused()) {
			NumberPickerDayEditText.clearFocus();
			HideSoftInput(NumberPickerDayEditText);
		}

		if (NumberPickerYearEditText.isFocused()) {
			NumberPickerYearEditText.clearFocus();
			HideSoftInput(NumberPickerYearEditText);
		}

	}

	/**
	 * Normalizes typed text. A year below 1900 or one that cannot be parsed becomes 1900. A day of
	 * 0 or less, or one that cannot be parsed, becomes "01", and a short day like "7" is padded to
	 * "07". The month is left as it is.
	 */
	public void setFieldValue(int id) {
		int now_year = 1900;
		int now_day = 1;
		switch (id) {
		case YEAR_FIELD:
			try {
				now_year = Integer.parseInt(NumberPickerYearEditText.getText()
						.toString());
				if (now_year < 1900)
					now_year = 1900;
				NumberPickerYearEditText.setText(String.format("%d", now_year));
			} catch (NumberFormatException e) {
				NumberPickerYearEditText
						.setText(String.format("%d", now_year));
			}
			break;
		case DAY_FIELD:
			try {
				now_day = Integer.parseInt(NumberPickerDayEditText.getText()
						.toString());
				if (now_day <= 0)
					now_day = 1;
				NumberPickerDayEditText.setText(String.format("%02d", now_day));
			} catch (NumberFormatException e) {
				NumberPickerDayEditText.setText(String.format("%02d", 1));
			}
			break;
		case MONTH_FIELD:
			break;
		}

	}

	private void ResetTextWatcherAndListener() {
		NumberPickerMonthEditText.addTextChangedListener(null);
		NumberPickerDayEditText.addTextChangedListener(null);
		NumberPickerYearEditText.addTextChangedListener(null);

		NumberPickerYearEditText.setOnEditorActionListener(null);
		NumberPickerDayEditText.setOnEditorActionListener(null);

		NumberPickerDayEditText.setOnFocusChangeListener(null);
		NumberPickerYearEditText.setOnFocusChangeListener(null);

		NumberPickerYearUpButton.setOnClickListener(null);
		NumberPickerYearDownButton.setOnClickListener(null);

		NumberPickerMonthUpButton.setOnClickListener(null);
		NumberPickerMonthDownButton.setOnClickListener(null);

		NumberPickerDayUpButton.setOnClickListener(null);
		NumberPickerDayDownButton.setOnClickListener(null);
	}

	/**
	 * Each watcher gets the next field in on-screen order as its focus target. The last field gets
	 * null, so completing it hides the keyboard. Editor-action and focus listeners go only on the
	 * year and day fields.
	 */
	private void setTextWatcherAndListener(int format) {

		switch (format) {
		case FORMAT_YYYYMMDD:
			NumberPickerYearEditText.addTextChangedListener(new DatePickerTextWatcher(
					NumberPickerYearEditText, NumberPickerMonthEditText, YEAR_FIELD));
			NumberPickerMonthEditText.addTextChangedListener(new DatePickerTextWatcher(
					NumberPickerMonthEditText, NumberPickerDayEditText, MONTH_FIELD));
			NumberPickerDayEditText.addTextChangedListener(new DatePickerTextWatcher(
					NumberPickerDayEditText, null, DAY_FIELD));
			break;
		case FORMAT_DDMMYYYY:
			NumberPickerDayEditText.addTextChangedListener(new DatePickerTextWatcher(
					NumberPickerDayEditText, NumberPickerMonthEditText, DAY_FIELD));
			NumberPickerMonthEditText.addTextChangedListener(new DatePickerTextWatcher(
					NumberPickerMonthEditText, NumberPickerYearEditText, MONTH_FIELD));
			NumberPickerYearEditText.addTextChangedListener(new DatePickerTextWatcher(
					NumberPickerYearEditText, null, YEAR_FIELD));

			break;
		case FORMAT_MMDDYYYY:
			NumberPickerMonthEditText.addTextChangedListener(new DatePickerTextWatcher(
					NumberPickerMonthEditText, NumberPickerDayEditText, MONTH_FIELD));
			NumberPickerDayEditText.addTextChangedListener(new DatePickerTextWatcher(
					NumberPickerDayEditText, NumberPickerYearEditText, DAY_FIELD));
			NumberPickerYearEditText.addTextChangedListener(new DatePickerTextWatcher(
					NumberPickerYearEditText, null, YEAR_FIELD));
			break;
		default:
			break;
		}

		NumberPickerYearEditText.setOnEditorActionListener(
				new DatePickerOnEditorActionListener(YEAR_FIELD));

		NumberPickerDayEditText.setOnEditorActionListener(
				new DatePickerOnEditorActionListener(DAY_FIELD));

		NumberPickerDayEditText.setOnFocusChangeListener(
				new DatePickerOnFocusChangeListener(DAY_FIELD));

		NumberPickerYearEditText.setOnFocusChangeListener(
				new DatePickerOnFocusChangeListener(YEAR_FIELD));

		NumberPickerYearUpButton.setOnClickListener(
				new DatePickerButtonOnClickListener(YEAR_BUTTON_UP));
		NumberPickerYearDownButton.setOnClickListener(
				new DatePickerButtonOnClickListener(YEAR_BUTTON_DOWN));

		NumberPickerMonthUpButton.setOnClickListener(
				new DatePickerButtonOnClickListener(MONTH_BUTTON_UP));
		NumberPickerMonthDownButton.setOnClickListener(
				new DatePickerButtonOnClickListener(MONTH_BUTTON_DOWN));

		NumberPickerDayUpButton.setOnClickListener(
				new DatePickerButtonOnClickListener(DAY_BUTTON_UP));
		NumberPickerDayDownButton.setOnClickListener(
				new DatePickerButtonOnClickListener(DAY_BUTTON_DOWN));
	}

	/**
	 * One watcher per field. beforeTextChanged keeps the old text so that onTextChanged can put it
	 * back when a new value is out of range. mMaxLen is the length at which the field counts as
	 * complete.
	 */
	private class DatePickerTextWatcher implements TextWatcher {
		private int NowField;
		private EditText NowEditText;
		private EditText NextEditText;
		private String prevText;
		private int mMaxLen;

		public DatePickerTextWatcher(EditText now_edit_text,
				EditText next_edit_text, int which) {

			NowField = which;
			NowEditText = now_edit_text;
			NextEditText = next_edit_text;

			switch (NowField) {
			case MONTH_FIELD:
				if (isNumMonth) {
					mMaxLen = 3;
				} else { // Month to Alphabet
					mMaxLen = 2;
				}
				break;
			case DAY_FIELD:
				mMaxLen = 2;
				break;
			case YEAR_FIELD:
				mMaxLen = 4;
				break;
			default:
				break;
			}
		}

		@Override
		public void afterTextChanged(Editable view) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			prevText = s.toString();
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// A change is ignored while the field's tag is "onClick" or "onLongClick".
			String btnTag = (String)NowEditText.getTag();
			if (btnTag != null && ("onClick".equals(btnTag) || "onLongClick".equals(btnTag))) {
				return;
			}

			switch (NowField) {

			case YEAR_FIELD:
				try {
					int temp = Integer.parseInt(s.toString());
					// A typed year above 2100 is undone: "210" followed by a typed "5" gives
					// "2105", which goes back to "210". The cursor is then placed before the last
					// character.
					if (temp > MAX_YEAR) {
						NowEditText.setText(prevText);
						NowEditText.setSelection(prevText.length() - 1);
						break;
					}
					// Focus advances only when the text grew to the full four digits while the
					// field had focus. AdjustDayField runs first, so a typed non-leap year turns
					// 29 February into 28.
					if (prevText.length() < s.length() && s.length() == mMaxLen
							&& NowEditText.isFocused()) {
						if (NowField == YEAR_FIELD)
							AdjustDayField();
						changeFocus();
					}
				} catch (NumberFormatException e) {
				}

				break;
			case MONTH_FIELD:
				if (NowField != MONTH_FIELD)
					break;

				if (isNumMonth) {
					if (s.length() == mMaxLen) {
						if (NowEditText.isFocused())
							changeFocus();
					} else if (s.length() > 0
							&& !"1".equals(s.toString()) && !"0".equals(s.toString())) {
						if (NowEditText.isFocused()) {
							AdjustDayField();
							changeFocus();
						}
					}
				} else {
					// Focus advances when the previous text was not one of "0" to "11" and the new
					// text has at least two characters.
					if (NowEditText.equals(NumberPickerMonthEditText)) {
						if (!"0".equals(prevText) && !"1".equals(prevText)
								&& !"2".equals(prevText) && !"3".equals(prevText)
								&& !"4".equals(prevText) && !"5".equals(prevText)
								&& !"6".equals(prevText) && !"7".equals(prevText)
								&& !"8".equals(prevText) && !"9".equals(prevText)
								&& !"10".equals(prevText) && !"11".equals(prevText)
								&& s.length() >= mMaxLen) {
							AdjustDayField();
							if (NowEditText.isFocused())
								changeFocus();
						}
					}
				}
				break;
			case DAY_FIELD:

				try {
					int temp = Integer.parseInt(s.toString());
					// A typed day above the current month's maximum is undone, so in April typing
					// "1" after "3" gives "31", which goes back to "3".
					if (temp > GetNowMaxDay()) {
						NowEditText.setText(prevText);
						NowEditText.setSelection(prevText.length() - 1);
						break;
					}
					// Focus advances once two digits have been typed into a field that had fewer.
					if (prevText.length() < s.length() && s.length() == mMaxLen) {
						if (NowEditText.isFocused())
							changeFocus();
					}
				} catch (NumberFormatException e) {
				}

				break;
			default:
				break;
			}

		}

		/**
		 * Moves focus to the next field and selects its text so new typing replaces it. For the
		 * last field it hides the keyboard. It then clears focus from the current field.
		 */
		private void changeFocus() {
			if (NowEditText.isFocused()) {
				if (NextEditText == null) {
					HideSoftInput(NowEditText);
				} else {
					NextEditText.requestFocus();
					NextEditText.selectAll();
				}
				NowEditText.clearFocus();
			}
		}

	}

	/**
	 * On NEXT or DONE, normalizes the field and clears its focus, hiding the keyboard only for
	 * DONE. Returning false leaves the action unconsumed, so the platform's default handling still
	 * runs.
	 */
	private class DatePickerOnEditorActionListener implements
			TextView.OnEditorActionListener {

		private int FocusFieldId;

		DatePickerOnEditorActionListener(int id) {
			FocusFieldId = id;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (FocusFieldId) {
			case YEAR_FIELD:
				if (actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					setFieldValue(YEAR_FIELD);
					if (actionId == EditorInfo.IME_ACTION_DONE)
						HideSoftInput(NumberPickerYearEditText);
					NumberPickerYearEditText.clearFocus();
				}
				break;
			case DAY_FIELD:
				if (actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					setFieldValue(DAY_FIELD);
					if (actionId == EditorInfo.IME_ACTION_DONE)
						HideSoftInput(NumberPickerDayEditText);
					NumberPickerDayEditText.clearFocus();
				}
				break;
			default:
				break;
			}
			return false;
		}

	}

	/**
	 * Normalizes the year or day field only when it loses focus. Gaining focus does nothing.
	 */
	private class DatePickerOnFocusChangeListener implements
			View.OnFocusChangeListener {

		private int FocusFieldId;

		DatePickerOnFocusChangeListener(int id) {
			FocusFieldId = id;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (!hasFocus) {
				switch (FocusFieldId) {
				case YEAR_FIELD:
					setFieldValue(YEAR_FIELD);
					break;
				case DAY_FIELD:
					setFieldValue(DAY_FIELD);
					break;
				default:
					break;
				}
			}
		}

	}

	private class DatePickerButtonOnClickListener implements
			View.OnClickListener {

		private int ButtonId;

		DatePickerButtonOnClickListener(int id) {
			ButtonId = id;
		}

		@Override
		public void onClick(View v) {

			// Clearing focus first makes the focus listeners normalize any typed year or day
			// before the step reads it.
			ClearAllFocus();

			switch (ButtonId) {
			case YEAR_BUTTON_UP:
				GoToNextYear();
				break;
			case YEAR_BUTTON_DOWN:
				GoToPrevYear();
				break;

			case MONTH_BUTTON_UP:
				GoToNextMonth();
				break;
			case MONTH_BUTTON_DOWN:
				GoToPrevMonth();
				break;

			case DAY_BUTTON_UP:
				GoToNextDay();
				break;
			case DAY_BUTTON_DOWN:
				GoToPrevDay();
				break;

			default:
				break;
			}
		}

	}
}
