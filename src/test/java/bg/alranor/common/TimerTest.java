/*
 * Checks that a new Timer measures a short sleep in seconds after stop, formats that time with one
 * to three decimals followed by "sec.", and restarts from zero when start is called.
 */
package bg.alranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimerTest {

    @Test
    public void measuresTheElapsedTimeInSeconds() throws Exception {
        Timer timer = new Timer();
        Thread.sleep(120);
        timer.stop();
        double seconds = timer.seconds();
        assertTrue(seconds >= 0.1 && seconds < 5);
        String text = timer.text("Справката е готова за ");
        assertTrue(text, text.matches("Справката е готова за \\d+\\.\\d{1,3} sec\\."));
        assertEquals(seconds + " sec.", timer.text());

        timer.start();
        assertTrue(timer.seconds() < seconds);
    }
}
