// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: reports a granted reward for a user and transaction. There is no
// report server here, so the report is only logged.
package app.device;

import android.util.Log;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;

import java.util.Map;

public class RewardReporter {
    private final Map<String, String> extras;
    private final String uid;
    private final String transId;

    public RewardReporter(Map<String, String> extras, String uid, String transId) {
        this.extras = extras;
        this.uid = uid;
        this.transId = transId;
    }

    public void onFail(ErrorMessage error) {
        Log.d("ManGoReport", "reward uid=" + uid + " transId=" + transId + " extras=" + extras);
    }
}
