/*
 * Tests SolreMexTriggerManager with an assistant installed through AssistantHost and with none.
 * With the assistant present, registering leaves a QUICK_ACTION callback with it. An assistant
 * gesture on the left bud's slot 3 then yields one GESTURE_TRIGGER query, and two identical in-ear
 * reports yield one PAUSE_TRIGGER query. With no assistant, registering must add no receivers and
 * no service connections.
 */
package app.solremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import command.ConfigItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AssistantHost;
import standin.StandInAssistant;
import standin.StandInEarbuds;

/**
 * The AI quick action (J16): the earbuds' assistant gesture reaches the assistant as a query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolreMexTriggerTest {

    @Test
    public void assistantGestureReachesTheAssistantAndTakingTheBudsOutPausesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInAssistant assistant = AssistantHost.install(app);
        StandInEarbuds earbuds = new StandInEarbuds();
        // The left bud's slot 3 is set to ASSISTANT, the slot the perform calls below use.
        earbuds.gesturesLeft[3] = StandInEarbuds.ASSISTANT;

        SolreMexTriggerManager manager = new SolreMexTriggerManager();
        manager.registerTriggerReceiver(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(assistant.callbacks.containsKey(StandInAssistant.QUICK_ACTION));

        // The two calls differ only in their first argument, 1 and then 0, yet the assertion
        // expects a single query from the pair.
        AssistantHost.perform(app, earbuds, 1, 3);
        AssistantHost.perform(app, earbuds, 0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, assistant.queries.size());
        assertTrue(assistant.queries.get(0).contains("GESTURE_TRIGGER"));

        ConfigItem inEar = new ConfigItem(6);
        // Values 1 and 2 of the type 6 item are both set to 0, which the test name treats as the
        // buds being taken out.
        inEar.setValue(1, 0);
        inEar.setValue(2, 0);
        manager.checkInEarStatus(app, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInEarbuds.ADDRESS), earbuds.modelId, inEar);
        // The same status is sent twice but only one more query is expected, so a repeated report
        // must not trigger a second pause.
        manager.checkInEarStatus(app, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInEarbuds.ADDRESS), earbuds.modelId, inEar);
        assertEquals(2, assistant.queries.size());
        assertTrue(assistant.queries.get(1).contains("PAUSE_TRIGGER"));
    }

    @Test
    public void withoutTheAssistantNothingIsRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        // The counts are taken first, so only receivers or connections added by
        // registerTriggerReceiver would change them.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        int connections = shadowOf(app).getBoundServiceConnections().size();
        SolreMexTriggerManager manager = new SolreMexTriggerManager();
        manager.registerTriggerReceiver(app);
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
        assertEquals(connections, shadowOf(app).getBoundServiceConnections().size());
    }
}
