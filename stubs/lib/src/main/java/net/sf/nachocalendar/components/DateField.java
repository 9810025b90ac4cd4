/*
 * Stand-in for the NachoCalendar library (net.sf.nachocalendar), which no package registry serves:
 * a small working date field with the members the project calls.
 */
package net.sf.nachocalendar.components;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A text field for a date with a button that opens a month calendar to pick the day. Listeners
 * hear of each new value.
 */
public class DateField extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JFormattedTextField field = new JFormattedTextField();
    private final JButton button = new JButton("...");
    private final DateFormatter formatter = new DateFormatter(new SimpleDateFormat("yyyy-MM-dd"));

    public DateField() {
        super(new BorderLayout());
        field.setFormatterFactory(new DefaultFormatterFactory(formatter));
        field.setValue(new Date());
        field.addPropertyChangeListener("value", e -> fireStateChanged());
        button.setMargin(new java.awt.Insets(0, 2, 0, 2));
        button.addActionListener(e -> showCalendar());
        add(field, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    /** A date field showing today in the given format. */
    public DateField(DateFormat format) {
        this();
        setDateFormat(format);
    }

    public JFormattedTextField getFormattedTextField() {
        return field;
    }

    /** @return the date shown, or null. */
    public Object getValue() {
        return field.getValue();
    }

    public void setValue(Object value) {
        field.setValue(value);
    }

    public void setDateFormat(DateFormat format) {
        Object value = field.getValue();
        formatter.setFormat(format);
        field.setFormatterFactory(new DefaultFormatterFactory(formatter));
        field.setValue(value);
    }

    public DateFormat getDateFormat() {
        return (DateFormat) formatter.getFormat();
    }

    /** Sets the date the field starts from (its value). */
    public void setBaseDate(Date date) {
        setValue(date);
    }

    /** Whether text that is no date may stay in the field while it is edited. */
    public void setAllowsInvalid(boolean allowsInvalid) {
        formatter.setAllowsInvalid(allowsInvalid);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        field.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }

    private void fireStateChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listenerList.getListeners(ChangeListener.class)) {
            listener.stateChanged(event);
        }
    }

    private void showCalendar() {
        Calendar month = Calendar.getInstance();
        if (getValue() instanceof Date) {
            month.setTime((Date) getValue());
        }
        JPopupMenu popup = new JPopupMenu();
        popup.add(monthPanel(month, popup));
        popup.show(this, 0, getHeight());
    }

    private JPanel monthPanel(final Calendar month, final JPopupMenu popup) {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel title = new JPanel(new BorderLayout());
        JButton previous = new JButton("<");
        JButton next = new JButton(">");
        previous.addActionListener(e -> switchMonth(popup, month, -1));
        next.addActionListener(e -> switchMonth(popup, month, 1));
        title.add(previous, BorderLayout.WEST);
        title.add(new JLabel(new SimpleDateFormat("MMMM yyyy").format(month.getTime()), SwingConstants.CENTER), BorderLayout.CENTER);
        title.add(next, BorderLayout.EAST);
        panel.add(title, BorderLayout.NORTH);

        JPanel days = new JPanel(new GridLayout(0, 7));
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int first = month.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            days.add(new JLabel(names[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
        }
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = (day.get(Calendar.DAY_OF_WEEK) - first + 7) % 7; i > 0; i--) {
            days.add(new JLabel());
        }
        int last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= last; d++) {
            final int dayOfMonth = d;
            JButton pick = new JButton(String.valueOf(d));
            pick.setMargin(new java.awt.Insets(1, 1, 1, 1));
            pick.addActionListener(e -> {
                Calendar picked = (Calendar) month.clone();
                picked.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setValue(picked.getTime());
                popup.setVisible(false);
            });
            days.add(pick);
        }
        panel.add(days, BorderLayout.CENTER);
        return panel;
    }

    private void switchMonth(JPopupMenu popup, Calendar month, int step) {
        Calendar other = (Calendar) month.clone();
        other.set(Calendar.DAY_OF_MONTH, 1);
        other.add(Calendar.MONTH, step);
        popup.removeAll();
        popup.add(monthPanel(other, popup));
        popup.pack();
    }
}
