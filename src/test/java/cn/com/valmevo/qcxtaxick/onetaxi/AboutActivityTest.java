/*
 * Checks the about screen under Robolectric. Before each test a fresh AboutActivity is taken
 * through setup, and texts are read by view id. tapLink clicks a line's single link span and
 * returns the intent the screen tried to start, which Robolectric records instead of launching.
 * The phone, website and mail tests differ only in the intent they expect.
 */
package cn.com.valmevo.qcxtaxick.onetaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.valmevo.qcxtaxick.passenger.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity activity;

    @Before
    public void open() {
        // setup runs create, start, postCreate, resume and visible, so the layout and its texts
        // exist before a test reads them.
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the line's link, which must cover exactly what follows the label; returns the intent started. */
    private Intent tapLink(int id, String target) {
        TextView view = activity.findViewById(id);
        // The cast fails unless the screen set styled text, which it must for a link span to
        // exist.
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // Example: in 客服电话：400-000-0000 the span must cover 400-000-0000 and not the label before
        // it.
        assertEquals(target, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(view);
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTitleVersionAndContacts() {
        assertEquals("关于我们", text(R.id.title_name));
        assertEquals("版本：V1.0", text(R.id.tv_version));
        assertEquals("客服电话：400-000-0000", text(R.id.tv_phone));
        assertEquals("官方网站：www.taxi-service.example", text(R.id.tv_email_guanwang));
        assertEquals("客服邮箱：service@taxi-service.example", text(R.id.tv_email_kefu));
    }

    @Test
    public void tappingPhoneNumberOpensDialer() {
        Intent intent = tapLink(R.id.tv_phone, "400-000-0000");
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:400-000-0000", intent.getDataString());
    }

    @Test
    public void tappingWebsiteOpensBrowser() {
        Intent intent = tapLink(R.id.tv_email_guanwang, "www.taxi-service.example");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.taxi-service.example", intent.getDataString());
    }

    @Test
    public void tappingEmailOffersMailApps() {
        Intent chooser = tapLink(R.id.tv_email_kefu, "service@taxi-service.example");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real mail intent in EXTRA_INTENT, so the SENDTO intent is read from
        // there.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@taxi-service.example", mail.getDataString());
    }

    @Test
    public void backLeavesTheScreen() {
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
