/*
 * Local stand-in for sdk.payment.core.nfc.reader.NfcDispatcher (the card-payment SDK core is not
 * served here): prepares NFC foreground dispatch of IsoDep tags (ACTION_TECH_DISCOVERED) back to
 * the given activity. The activity enables and disables it with these fields itself.
 */
package sdk.payment.core.nfc.reader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Build;

public class NfcDispatcher {
    /** Null when the device has no NFC. */
    public NfcAdapter adapter;
    public Activity activity;
    public PendingIntent pendingIntent;
    public IntentFilter[] intentFilters;
    public String[][] techLists;

    public NfcDispatcher(Activity activity) {
        this.activity = activity;
        NfcAdapter found;
        try {
            found = NfcAdapter.getDefaultAdapter(activity);
        } catch (UnsupportedOperationException noNfc) {
            found = null;
        }
        this.adapter = found;
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Mutable, so the system can add the discovered tag to the intent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        this.pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        this.intentFilters = new IntentFilter[] {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
        this.techLists = new String[][] {{IsoDep.class.getName()}};
    }
}
