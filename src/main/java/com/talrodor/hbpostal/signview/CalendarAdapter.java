/*
 * Abstract source that subclasses implement to map each integer position to a SignView.DayType.
 */
package com.talrodor.hbpostal.signview;

public abstract class CalendarAdapter {

    public abstract SignView.DayType getType(int position);
}
