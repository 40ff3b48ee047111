/*
 * Checks that resuming a screen makes the analytics tracker record a screen view, by launching
 * SeeMoreTextActivity_ and polling the tracker's dry-run log lines.
 */
package br.com.mc2.filmow.domain.analytics;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.ui.activity.SeeMoreTextActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

public class GoogleAnalyticsTrackerTest extends AppUnderTest {

    /** Analytics runs in dry run (res/xml/analytics_global_config.xml): it logs the hit instead. */
    @Test
    public void aResumedScreenSendsItsNameAsAScreenView() throws Exception {
        launch(SeeMoreTextActivity_.class, SeeMoreTextActivity_.intent(app).get()
                .putExtra("TITLE", "Sinopse").putExtra("CONTENT", "Texto"));
        await("the screen view hit", new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                    // A log line counts only if it is a screenview hit whose cd field is the
                    // expected screen name; the trailing commas stop a longer value from matching.
                    if (item.msg.startsWith("Dry run enabled. Would have sent hit")
                            && item.msg.contains("cd=Texto completo,")
                            && item.msg.contains("t=screenview,")) return true;
                }
                // False makes await idle the main looper again and retry after a short sleep,
                // failing after 30 seconds.
                return false;
            }
        });
    }
}
