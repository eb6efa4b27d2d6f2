package androidx.constraintlayout.motion.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The zone offset a new device is given (CommonUtils.getTimeZoneOffset()): a zone at GMT itself is shown as bare "GMT". */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneOffsetTest {

    @Test
    public void zoneAtGmtGivesZeroOffset() {
        TimeZone before = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            assertEquals("0.0", CommonUtils.getTimeZoneOffset());
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
