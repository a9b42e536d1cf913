/*
 * Supplies fixed lookup data. One list holds the twelve months numbered from 1. A second holds the
 * device's current year and the year before it. An HTML string holds the leave rules. Every list
 * is built fresh on each call, so callers may change what they get without affecting later calls.
 */
package elnenix.com.Utility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fixed data for the month and year pickers and the leave rules page.
 */
public class Staticdata {

    /**
     * The rules the apply-leave screen (Leave_Fragmenmt) enforces.
     */
    public static String leaverules = "<html><body>"
            + "<h3>Leave Rules</h3>"
            + "<ol>"
            + "<li>Choose the leave type, Plan or UnPlan, before picking dates.</li>"
            + "<li>Planned leave can start no earlier than 5 days from today.</li>"
            + "<li>Unplanned leave can start from 10 days before today, but not before the lock date, "
            + "up to 4 days after today.</li>"
            + "<li>The to date cannot be before the from date.</li>"
            + "<li>The from date cannot be a Sunday or a holiday.</li>"
            + "<li>The first and the last day can each be a full day, first half or second half; "
            + "a one-day leave takes the choice of the from date only.</li>"
            + "<li>Sundays inside the leave are counted and shown with it.</li>"
            + "<li>The reason, the address and the contact number during leave are required.</li>"
            + "</ol>"
            + "</body></html>";

    /**
     * January first; position i holds month i + 1.
     */
    public static ArrayList<Months> monthslist() {
        // The array order is the calendar order, and the loop below turns each index into a month
        // number.
        String[] names = {"January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"};
        ArrayList<Months> months = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // The month number is the index plus one. Index 0 becomes (1, "January") and index 11
            // becomes (12, "December"), matching the numbering of months in a date.
            months.add(new Months(i + 1, names[i]));
        }
        return months;
    }

    /**
     * The current year first, then the previous one.
     */
    public static ArrayList<Year> yearlist() {
        // Reads the year from the device clock in the default time zone, so the list follows the
        // device setting.
        int current = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<Year> years = new ArrayList<>();
        // If the device year is N, the list is exactly [N, N-1] in that order, so position 0 is
        // always the current year.
        years.add(new Year(String.valueOf(current)));
        years.add(new Year(String.valueOf(current - 1)));
        return years;
    }

    /**
     * Pairs a month number with its display name; there are no setters, so instances do not change
     * after construction.
     */
    public static class Months {
        int monthid;
        String month;

        public Months(int monthid, String month) {
            this.monthid = monthid;
            this.month = month;
        }

        public int getMonthid() {
            return monthid;
        }

        public String getMonth() {
            return month;
        }
    }

    /**
     * The year is stored as text because it is built with String.valueOf and shown as is.
     */
    public static class Year {
        String year;

        public Year(String year) {
            this.year = year;
        }

        public String getYear() {
            return year;
        }
    }
}
