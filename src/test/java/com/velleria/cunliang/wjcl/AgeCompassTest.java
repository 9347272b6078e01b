/*
 * Robolectric tests for the age calculator and the compass. The first test drives AgenumActivity
 * through its screen: calculating without a date, opening the date picker, picking a date and
 * reading both ages. The second calls DateDiffCalculator directly around a birthday. The third
 * registers an orientation sensor, feeds readings to CompassActivity, and checks that the dial
 * redraws. It also checks that zero readings open one dialog, that its button finishes the
 * activity and that destroying it removes the sensor listeners.
 */
package com.velleria.cunliang.wjcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.velleria.cunliang.wjcl.activity.AgenumActivity;
import com.velleria.cunliang.wjcl.activity.CompassActivity;
import com.velleria.cunliang.wjcl.utils.DateDiffCalculator;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

public class AgeCompassTest extends TestSupport {

    @Test
    public void pickedBirthDateGivesFullYearsAndNominalAge() {
        AgenumActivity age = Robolectric.setupActivity(AgenumActivity.class);
        age.findViewById(R.id.btn_calculate).performClick();
        assertEquals("请先输入出生日期", ShadowToast.getTextOfLatestToast());

        age.findViewById(R.id.tv_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on a preset date; DatePicker months are zero-based, so 10 is November.
        assertEquals(1991, picker.getDatePicker().getYear());
        assertEquals(10, picker.getDatePicker().getMonth());
        Calendar birth = Calendar.getInstance();
        // Exactly twenty years before today, so the birthday falls today and already counts as a
        // full year.
        birth.add(Calendar.YEAR, -20);
        picker.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's button before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The label adds one to the zero-based month and pads nothing, with spaces around each
        // unit.
        assertEquals(birth.get(Calendar.YEAR) + " 年 " + (birth.get(Calendar.MONTH) + 1) + " 月 "
                + birth.get(Calendar.DAY_OF_MONTH) + " 日", text(age, R.id.tv_time));

        age.findViewById(R.id.btn_calculate).performClick();
        // The nominal age is one more than the full years here: 20 gives 21.
        assertEquals("周岁为:20岁\n虚岁为:21岁", text(age, R.id.sun));
    }

    @Test
    public void fullYearsCountOnlyOnceTheBirthdayIsReached() {
        GregorianCalendar birth = new GregorianCalendar(2000, Calendar.MAY, 20);
        // One day before the 26th birthday the count is still 25; on the day itself it is 26.
        assertEquals(25, DateDiffCalculator.calculateDiff(birth.getTime(),
                new GregorianCalendar(2026, Calendar.MAY, 19).getTime()).getYear());
        assertEquals(26, DateDiffCalculator.calculateDiff(birth.getTime(),
                new GregorianCalendar(2026, Calendar.MAY, 20).getTime()).getYear());
        // 30 April still gives 25, although 30 is past the 20th, so the month is compared before
        // the day.
        assertEquals(25, DateDiffCalculator.calculateDiff(birth.getTime(),
                new GregorianCalendar(2026, Calendar.APRIL, 30).getTime()).getYear());
        // An end date before the birth date gives null rather than a negative age.
        assertNull(DateDiffCalculator.calculateDiff(birth.getTime(), new GregorianCalendar(1999, 0, 1).getTime()));
    }

    @Test
    public void compassTurnsWithTheSensorAndAZeroReadingClosesOnce() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The sensor is added before the activity is built.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowSensors.addSensor(orientation);
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
        CompassActivity compass = controller.get();
        View dial = compass.findViewById(R.id.ccv);

        // Clears the flag so that the next assertion sees only the redraw caused by the 90 degree
        // reading.
        shadowOf(dial).clearWasInvalidated();
        shadowSensors.sendSensorEventToListeners(reading(orientation, 90f));
        assertTrue(shadowOf(dial).wasInvalidated());
        // A non-zero reading opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        shadowSensors.sendSensorEventToListeners(reading(orientation, 0f));
        shadowSensors.sendSensorEventToListeners(reading(orientation, 0f));
        // Two zero readings in a row still leave exactly one dialog shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "没有检测到相关传感器，无法使用指南针"));
        findText(dialog.getWindow().getDecorView(), "确认").performClick();
        assertTrue(compass.isFinishing());

        controller.destroy();
        // After destroy, no listener is left registered with the sensor manager.
        assertTrue(shadowSensors.getListeners().isEmpty());
    }

    private static SensorEvent reading(Sensor sensor, float azimuth) {
        // Only the first value, the azimuth, varies; the other two axes are zero.
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {azimuth, 0f, 0f}).build();
    }
}
