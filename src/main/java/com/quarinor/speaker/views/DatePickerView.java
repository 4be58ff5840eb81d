/*
 * Three linked wheels let the user pick a year, month and day, each backed by a numeric adapter
 * and kept inside a min/max date window held in six int fields. initViews inflates the layout and
 * sets a window from 200 years before to 200 years after the current year. It then installs the
 * adapters and an initial date, and attaches one listener per wheel. When a wheel stops, its
 * listener reads all three wheel values, checks them against the window and the month length, and
 * scrolls the offending wheel back into range. Callers read the result through getYear, getMonth,
 * getDayOfMonth or getDate, and can first check isScrollFinished.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.quarinor.speaker.R;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.views.wheelview.WheelView;
import com.quarinor.speaker.views.wheelview.adapter.NumericWheelAdapter;
import com.quarinor.speaker.views.wheelview.listener.OnItemSelectedListener;

import java.util.Calendar;

public class DatePickerView extends FrameLayout {

    /**
     * Upper bound of the selectable window, set by setEndDate; the listeners compare the year,
     * month and day wheel values against these three fields.
     */
    private int maxYear;
    private int maxMonth;
    private int maxDay;
    /**
     * First and last year listed by the year wheel; startYear is also the offset that turns a year
     * into a wheel index, so startYear + 165 sits at index 165.
     */
    private int startYear;
    private int endYear;
    /**
     * Lower bound of the selectable window, set by setStartDate and read by all three listeners.
     */
    private int minYear;
    private int minMonth;
    private int minDay;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * Days per month for a common year, indexed by month minus one; getMaxDayOfMonth adds one for
     * February in leap years.
     */
    final int[] daysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};


    public DatePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's children to this frame, so
        // findViewById on the returned view finds the three wheels.
        View view = View.inflate(getContext(), R.layout.view_date_picker, this);
        yearWheel = view.findViewById(R.id.year);
        monthWheel = view.findViewById(R.id.month);
        dayWheel = view.findViewById(R.id.day);

        yearWheel.setGravity(Gravity.RIGHT);
        dayWheel.setGravity(Gravity.LEFT);

        //设置初始时间
        Calendar calendar = Calendar.getInstance();

        // The same startYear and endYear feed both the window and the year adapter, so year wheel
        // indices line up with year - startYear.
        startYear = calendar.get(Calendar.YEAR) - 200;
        endYear = calendar.get(Calendar.YEAR) + 200;
        // 设置可以选择的时间范围
        setStartDate( startYear, 1, 1);
        // By default the window covers the whole adapter range, January 1 of startYear to December
        // 31 of endYear; setStartDate and setEndDate can narrow it later.
        setEndDate(endYear, 12, 31);

        dayWheel.setTextSize(22);
        monthWheel.setTextSize(22);
        yearWheel.setTextSize(22);

        // Each adapter lists an inclusive range with a suffix string from resources; the day wheel
        // always lists 1 to 31, so shorter months rely on the listeners to pull the day back.
        yearWheel.setAdapter(new NumericWheelAdapter(  startYear, endYear, context.getString(R.string.year)));
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, context.getString(R.string.month)));
        dayWheel.setAdapter(new NumericWheelAdapter(1, 31, context.getString(R.string.day)));

        // 初始时间
        setDate( 1991, 2, 15);

        // 添加选择监听
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {

            // The listeners treat getCurrentItem as the shown value (a year, or a 1-based month or
            // day), while setCurrentItem and scrollToItem take zero-based indices. On a boundary
            // year, this listener moves the month to the window's edge month when the month is on
            // or past that edge, then clamps the day to the month length and the window bounds.
            @Override
            public void onItemSelected(int index) {
                //滚动结束后，业务逻辑
            	int year_num = yearWheel.getCurrentItem();
            	int month_num = monthWheel.getCurrentItem();
            	int day_num = dayWheel.getCurrentItem();
            	if(year_num <= maxYear && year_num >= minYear){
            		// Values go back to indices here: a year minus startYear, and a month or day
            		// minus one.
            		yearWheel.setCurrentItem(year_num - startYear);

            		// This local shadows the field; it starts as the month length, with February
            		// checked against the year wheel's current value.
            		int maxDay = getMaxDayOfMonth(month_num);
            		int minDay = 1;
            		// 如果刚好是起始的年和月，判断最小天
            		if(year_num == DatePickerView.this.minYear && month_num <= DatePickerView.this.minMonth){
            			monthWheel.scrollToItem(DatePickerView.this.minMonth - 1);
            			minDay = 1 < DatePickerView.this.minDay ? DatePickerView.this.minDay : minDay;
            		}

            		// 判断当前选中的时间是否在最大时间之内
            		if(year_num == DatePickerView.this.maxYear && month_num >= DatePickerView.this.maxMonth){
            			monthWheel.scrollToItem(DatePickerView.this.maxMonth - 1);
            			// Example: if the window ends on day 20 of a 31-day maxMonth, maxDay
            			// becomes min(31, 20) = 20, so a chosen day of 25 scrolls to index 19.
            			maxDay = maxDay > DatePickerView.this.maxDay ? DatePickerView.this.maxDay : maxDay;
            		}

            		// 选中时间在最大时间内，判断当前月天数，如果超出，设置为最大天数。
            		if (day_num > maxDay) {
            			dayWheel.scrollToItem(maxDay-1);
            		}
            		// 选中天小于最小天数时，设置为最小天数。
            		if (day_num < minDay) {
            			dayWheel.scrollToItem(minDay - 1);
            		}
            	}else{
                    // Years outside the window are logged, and the wheel scrolls back to the index
                    // of the year captured at construction, not to the nearest bound.
                    LogRouter.debugFormat("start year: %s, current item: %s.", startYear, yearWheel.getCurrentItem());
            		yearWheel.scrollToItem(calendar.get(Calendar.YEAR) - startYear);
            	}

            }

        });

        // 月份选择监听
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {

            // A month before minMonth in minYear, or after maxMonth in maxYear, sends the month
            // wheel to the captured Calendar.MONTH. That value is zero-based, so it is used as the
            // index as it is. Otherwise the day is clamped as in the year listener, and the
            // window's day bounds apply only on the exact boundary month.
            @Override
            public void onItemSelected(int index) {
            	//滚动结束后，业务逻辑
            	int year_num = yearWheel.getCurrentItem();
            	int month_num = monthWheel.getCurrentItem();
            	int day_num = dayWheel.getCurrentItem();
            	// 如果选中的月份在最大月份之后，或者在最小月份之前，则将月选中设置为当前的月
            	if((year_num == DatePickerView.this.maxYear && month_num > DatePickerView.this.maxMonth)
            			||(year_num == DatePickerView.this.minYear && month_num < DatePickerView.this.minMonth)){
            		monthWheel.scrollToItem(calendar.get(Calendar.MONTH));
            	}else{
            		 monthWheel.setCurrentItem(month_num - 1);

            		 // For month 2 with a leap year on the year wheel this returns 29, so a chosen
            		 // day of 31 scrolls to index 28.
            		 int maxDay = getMaxDayOfMonth(month_num);
            		 int minDay = 1;

            		 // 如果选中的日超出当前选中月的最大天数，则设置日选择为当前的月最大天数
            		 maxDay = (year_num == DatePickerView.this.maxYear && month_num == DatePickerView.this.maxMonth
            				   && maxDay > DatePickerView.this.maxDay) ? DatePickerView.this.maxDay : maxDay;

            		 // 如果选中的日超出当前选中月的最小天数，则设置日选择为当前的月最小天数
            		 minDay = (year_num == DatePickerView.this.minYear && month_num == DatePickerView.this.minMonth
            				   && 1 < DatePickerView.this.minDay) ? DatePickerView.this.minDay : minDay;

            		// 选中天大于最大天数。
            		if (day_num > maxDay) {
            			dayWheel.scrollToItem(maxDay - 1);
            		}
            		// 选中天小于最小天数。
            		if (day_num < minDay) {
            			dayWheel.scrollToItem(minDay - 1);
            		}
                }
            }
        });

        // 天选择监听
        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            // Keeps the day when it lies between 1 (or minDay on the window's first month) and the
            // month length (or maxDay on its last month); otherwise the day wheel scrolls to the
            // day of month captured at construction.
            @Override
            public void onItemSelected(int index) {
            	//滚动结束后，业务逻辑
            	int year_num = yearWheel.getCurrentItem();
            	int month_num = monthWheel.getCurrentItem();
            	int day_num = dayWheel.getCurrentItem();
        		// 获取当前选中月的最大天数
            	int maxDays = getMaxDayOfMonth(monthWheel.getCurrentItem());

            	// The window's maxDay replaces the month length only when the chosen day already
            	// exceeds it, the one case where the smaller bound changes the check below.
            	int maxDay =  (year_num == DatePickerView.this.maxYear && month_num == DatePickerView.this.maxMonth
            			       && day_num > DatePickerView.this.maxDay) ? DatePickerView.this.maxDay : maxDays;

    			int minDay = (year_num == DatePickerView.this.minYear && month_num == DatePickerView.this.minMonth
            			       && day_num < DatePickerView.this.minDay) ? DatePickerView.this.minDay : 1;
    			// 如果选中天在最大天之内，更新当前选中天
    			if (day_num <= maxDay && day_num >= minDay) {
                    dayWheel.setCurrentItem(day_num - 1);
                } else {
                	dayWheel.scrollToItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
                }
            }
        });

    }

    /**
     * Takes a 1-based month; a value outside 1..12 indexes past the table and throws
     * ArrayIndexOutOfBoundsException. Leap status comes from whatever year the year wheel shows at
     * call time.
     */
    private int getMaxDayOfMonth(int currentMonth) {
        int currentDays = daysInMonth[currentMonth - 1];
        if (currentMonth == 2 && isLeapYear(yearWheel.getCurrentItem())) {
            currentDays++;
        }
        return currentDays;
    }

    // 判断是否为闰年
    private boolean isLeapYear(int year) {
        // Gregorian rule: a year divisible by 4 is leap unless it is divisible by 100, and a year
        // divisible by 400 is leap again.
        return ((year % 4 == 0 && !(year % 100 == 0)) || year % 400 == 0);
    }

    /**
     * Set selected date fields in wheelview
     *
     * @param year  set year in wheelview
     * @param month for monthWheel, 1-12.
     * @param day   set day in wheelview, 1-31.
     */
    public void setDate(int year, int month, int day) {
        // Converts the values to wheel indices and sets them directly; this method applies no
        // window or month-length check of its own.
        yearWheel.setCurrentItem(year - startYear);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
    }

    /**
     * Applies the same cyclic setting to all three wheels.
     */
    public void setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
    }

    /**
     * Joins the wheel values with dashes, without zero padding and with a trailing space; year Y,
     * month 2, day 15 gives "Y-2-15 ".
     */
    public String getDate() {
        StringBuffer sb = new StringBuffer();
        sb.append((yearWheel.getCurrentItem()))
                .append("-").append(monthWheel.getCurrentItem())
                .append("-").append(dayWheel.getCurrentItem())
                .append(" ");

        return sb.toString();

    }

    public int getYear(){
        return yearWheel.getCurrentItem();
    }

    public int getMonth(){
        return monthWheel.getCurrentItem();
    }

    public int getDayOfMonth(){
        return dayWheel.getCurrentItem();
    }

    /**
     * True only when all three wheels report that their scroll has finished.
     */
    public boolean isScrollFinished() {
        return yearWheel.isScrollFinished() && monthWheel.isScrollFinished() && dayWheel.isScrollFinished();
    }

    /**
     * Sets the start date year, month, day.
     */
    public void setStartDate(int year, int month, int day) {
        // Only stores the bounds, which the listeners read on the next scroll; the wheels are
        // neither moved nor given new adapters.
        this.minYear = year;
        this.minMonth = month;
        this.minDay = day;
    }

    /**
     * Sets the end date year, month, day.
     */
    public void setEndDate(int year, int month, int day) {
        this.maxYear = year;
        this.maxMonth = month;
        this.maxDay = day;
    }
}
