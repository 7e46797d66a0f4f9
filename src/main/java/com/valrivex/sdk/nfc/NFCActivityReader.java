/*
 * Reads a contactless payment card over NFC and hands the result back to the calling activity.
 * onCreate registers a foreground dispatcher and reads the launch options; onResume turns dispatch
 * on and finishes with a cancelled result when NFC is missing or switched off, while onPause turns
 * it off. Each tag delivered to onNewIntent is read by a BackgroundTask that connects IsoDep,
 * places it in the shared tagHolder and asks EmvTemplate to parse the card. The post-execute step
 * then returns the card details, or in scan-and-pay mode pays the stored order through
 * PaymentClient and returns the outcome.
 */
package com.valrivex.sdk.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dexit.yumdimsum.R;
import com.github.devnied.emvnfccard.model.EmvCard;
import com.github.devnied.emvnfccard.model.enums.CardStateEnum;
import com.github.devnied.emvnfccard.parser.EmvTemplate;
import com.github.devnied.emvnfccard.utils.AtrUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Collection;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import sdk.payment.core.PaymentClient;
import sdk.payment.core.Utils;
import sdk.payment.core.exceptions.PaymentException;
import sdk.payment.core.exceptions.PaymentRequestException;
import sdk.payment.core.models.CreditCardData;
import sdk.payment.core.models.OrderResult;
import sdk.payment.core.nfc.reader.BackgroundTask;
import sdk.payment.core.nfc.reader.IsoDepProvider;
import sdk.payment.core.nfc.reader.NfcDispatcher;

public class NFCActivityReader extends AppCompatActivity {
    public NfcDispatcher foregroundDispatch = null;
    /**
     * Provider handed to EmvTemplate; each read stores the tag's connected IsoDep in it.
     */
    public IsoDepProvider tagHolder = new IsoDepProvider();
    /**
     * Cleared at the start of each read and set only when the parsed card has a non-blank number;
     * while it stays null, post-execute finishes with a cancelled result.
     */
    public EmvCard cardInfo = null;
    /**
     * Historical bytes of the last tag, or its higher layer response, used for the brand lookup.
     */
    public byte[] responseBytes = null;
    public TextView statusText;
    public LottieAnimationView animationView;
    public ConstraintLayout poweredByLayout;
    /**
     * When false the read card is returned as is; when true it is paid for against orderResult.
     */
    public boolean scanAndPay = false;
    public OrderResult orderResult = null;
    /**
     * Defaults to true when the extra is absent; false hides the powered-by layout.
     */
    public boolean showBranding;
    public String brandName = "ValriVex";

    /**
     * Returns the collection for the first key in AtrUtils.MAP that contains the converted bytes.
     * It returns null when no key matches or the first check fails. The key order is that map's
     * iteration order.
     */
    public Collection<String> findCardBrands(byte[] bytes) {
        return AtrUtils.getDescriptionFromAts(Utils.bytesToString(bytes));
    }

    @Override
    public void onPause() {
        super.onPause();
        NfcDispatcher dispatcher = this.foregroundDispatch;
        if (dispatcher != null) {
            NfcAdapter adapter = dispatcher.adapter;
            if (adapter != null) {
                // The platform allows foreground dispatch only while the activity is resumed, so
                // it is turned off here and back on in onResume.
                adapter.disableForegroundDispatch(dispatcher.activity);
            }
        }
    }

    @Override
    public void onResume() {
        NfcDispatcher dispatcher = this.foregroundDispatch;
        if (dispatcher != null) {
            NfcAdapter adapter = dispatcher.adapter;
            if (adapter != null) {
                adapter.enableForegroundDispatch(dispatcher.activity, dispatcher.pendingIntent, dispatcher.intentFilters, dispatcher.techLists);
            }
        }
        boolean hasNfcSupport;
        try {
            // An UnsupportedOperationException from the lookup counts the same as a missing
            // adapter.
            hasNfcSupport = NfcAdapter.getDefaultAdapter(this.getApplicationContext()) != null;
        } catch (UnsupportedOperationException ignored) {
            hasNfcSupport = false;
        }
        if (!hasNfcSupport) {
            Toast.makeText(this, this.getString(R.string.nfc_checkout_no_nfc_support), Toast.LENGTH_LONG).show();
            // Finishing does not return early; the rest of onResume still runs, including
            // super.onResume.
            this.cancelAndFinish();
        }
        boolean nfcEnabled = false;
        try {
            NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(this.getApplicationContext());
            nfcEnabled = defaultAdapter != null && defaultAdapter.isEnabled();
        } catch (UnsupportedOperationException ignored) {
        }
        // Without an adapter the missing support was already reported.
        if (hasNfcSupport && !nfcEnabled) {
            Toast.makeText(this, this.getString(R.string.nfc_checkout_nfc_disabled), Toast.LENGTH_LONG).show();
            this.cancelAndFinish();
        }
        super.onResume();
    }

    public void cancelAndFinish() {
        // The empty intent means the caller gets a data intent with no extras rather than null.
        this.setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nfc_reader_view);
        this.foregroundDispatch = new NfcDispatcher(this);
        // When a tag discovery launched the activity, the launch intent is read at once as if it
        // had arrived later.
        if (Objects.equals(this.getIntent().getAction(), NfcAdapter.ACTION_TECH_DISCOVERED)) {
            this.onNewIntent(this.getIntent());
        }

        Intent intent = this.getIntent();
        // Missing extras give scanAndPay false, and orderResult stays null unless the caller
        // passed one.
        this.scanAndPay = intent.getBooleanExtra("scanAndPay", false);
        this.orderResult = (OrderResult) intent.getSerializableExtra("orderResult");
        this.showBranding = intent.getBooleanExtra("showValriVexBranding", true);

        this.animationView = this.findViewById(R.id.creditCardAnimation);
        this.statusText = this.findViewById(R.id.textViewStatus);
        this.poweredByLayout = this.findViewById(R.id.constraintLayoutPoweredByValriVex);

        this.statusText.setText("");
        if (!showBranding) {
            poweredByLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without a tag extra are ignored.
        final Tag nfcTag = intent.getParcelableExtra("android.nfc.extra.TAG");
        if (nfcTag != null) {
            new BackgroundTask() {
                public IsoDep isoDep;
                public EmvCard cardResult;
                public boolean ioError;

                @Override
                public void runInBackground() {
                    // IsoDep.get returns null when the tag lacks that technology; the toast goes
                    // through runOnUiThread, and returning leaves cardResult null, so post-execute
                    // reports an unknown card and cancels.
                    this.isoDep = IsoDep.get(nfcTag);
                    if (this.isoDep == null) {
                        NFCActivityReader.this.runOnUiThread(() -> Toast.makeText(NFCActivityReader.this.getApplicationContext(), NFCActivityReader.this.getApplicationContext().getString(R.string.nfc_checkout_read_again), Toast.LENGTH_LONG).show());
                        return;
                    }
                    this.ioError = false;
                    try {
                        // Cleared before connecting so a card from an earlier read cannot be
                        // returned if this read fails.
                        NFCActivityReader.this.cardInfo = null;
                        this.isoDep.connect();
                        // Historical bytes, or the higher layer response when there are none
                        byte[] tagBytes = null;
                        if (this.isoDep.isConnected()) {
                            tagBytes = this.isoDep.getHistoricalBytes();
                            if (tagBytes == null) {
                                tagBytes = this.isoDep.getHiLayerResponse();
                            }
                        }
                        NFCActivityReader.this.responseBytes = tagBytes;
                        // EmvTemplate talks to the card through tagHolder, so the connected IsoDep
                        // must be stored there before the template is built and read.
                        NFCActivityReader.this.tagHolder.isoDep = this.isoDep;
                        this.cardResult = EmvTemplate.Builder().setProvider(NFCActivityReader.this.tagHolder).setConfig(EmvTemplate.Config().setContactLess(true)).build().readEmvCard();

                        if (this.cardResult != null) {
                            this.cardResult.setAtrDescription(NFCActivityReader.this.findCardBrands(NFCActivityReader.this.responseBytes));
                        }
                    } catch (IOException ioException) {
                        // Only IOException is caught here; other exceptions from the read are not
                        // handled in this method.
                        this.ioError = true;
                    } finally {
                        // The tag is closed whether parsing succeeded or not, and a failure to
                        // close is ignored.
                        if (this.isoDep != null) {
                            try {
                                this.isoDep.close();
                            } catch (IOException ignored) {
                            }
                        }

                    }
                }

                @Override
                public void onPostExecute(Object result) {
                    // A card is kept only when the check on its number field passes. Otherwise the
                    // cannot-read message shows only when the card is locked. An I/O error asks the
                    // user to keep the card close. A null result reports an unknown card.
                    if (!this.ioError && this.cardResult != null) {
                        if (StringUtils.isNotBlank(this.cardResult.getCardNumber())) {
                            NFCActivityReader.this.cardInfo = this.cardResult;
                        } else if (this.cardResult.getState() == CardStateEnum.LOCKED) {
                            Toast.makeText(NFCActivityReader.this.getApplicationContext(), NFCActivityReader.this.getApplicationContext().getString(R.string.nfc_checkout_cannot_read_card), Toast.LENGTH_LONG).show();
                        }
                    } else if (this.ioError) {
                        Toast.makeText(NFCActivityReader.this.getApplicationContext(), NFCActivityReader.this.getApplicationContext().getString(R.string.nfc_checkout_keep_card_close), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(NFCActivityReader.this.getApplicationContext(), NFCActivityReader.this.getApplicationContext().getString(R.string.nfc_checkout_unknown_card), Toast.LENGTH_LONG).show();
                    }

                    if (NFCActivityReader.this.cardInfo != null) {
                        // Trailing whitespace is dropped, so first name "A" with last name "" gives "A", and
                        // "A" with "B" gives "A B".
                        String cardHolderName = (NFCActivityReader.this.cardInfo.getHolderFirstname() + " " + NFCActivityReader.this.cardInfo.getHolderLastname()).replaceFirst("\\s++$", "");
                        CreditCardData resultData = new CreditCardData();
                        resultData.nameOnCard = cardHolderName;
                        resultData.cardNumber = NFCActivityReader.this.cardInfo.getCardNumber();
                        resultData.cvvNumber = "";
                        // Date months start at zero, so a December expiry is passed on as 11,
                        // while getYear counts from 1900 and the addition turns it into the full
                        // year.
                        resultData.expirationMonth = NFCActivityReader.this.cardInfo.getExpireDate().getMonth();
                        resultData.expirationYear = NFCActivityReader.this.cardInfo.getExpireDate().getYear() + 1900;
                        resultData.expirationDateRaw = "";
                        resultData.toString();
                        // Read-only mode returns the card under "readCardResultSuccess" with
                        // RESULT_OK.
                        if (!NFCActivityReader.this.scanAndPay) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("readCardResultSuccess", resultData);
                            NFCActivityReader.this.setResult(Activity.RESULT_OK, resultIntent);
                            NFCActivityReader.this.finish();
                        } else {
                            // The loader animation and processing text are shown before the
                            // payment call starts.
                            NFCActivityReader.this.animationView.setAnimation("loader.json");
                            NFCActivityReader.this.animationView.playAnimation();
                            NFCActivityReader.this.statusText.setText(NFCActivityReader.this.getString(R.string.nfc_checkout_activity_status_processing));
                            try {
                                if (false) {
                                    throw (PaymentRequestException) null;
                                }
                                if (false) {
                                    throw (PaymentException) null;
                                }
                                // The pay call runs in line here, so the activity finishes only
                                // after it returns or throws.
                                PaymentClient.getInstance().pay(NFCActivityReader.this, NFCActivityReader.this.orderResult, resultData);
                                // A payment made comes back as RESULT_OK under "paymentResultSuccess".
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("paymentResultSuccess", resultData);
                                NFCActivityReader.this.setResult(Activity.RESULT_OK, resultIntent);
                                NFCActivityReader.this.finish();
                            } catch (PaymentRequestException | PaymentException e) {
                                Intent resultIntent = new Intent();
                                // Either payment exception cancels with its message under
                                // "paymentResultError", and the card data is not returned.
                                resultIntent.putExtra("paymentResultError", e.getMessage());
                                NFCActivityReader.this.setResult(Activity.RESULT_CANCELED, resultIntent);
                                NFCActivityReader.this.finish();
                            }
                        }
                    } else {
                        // Every path that produced no card ends here, so each failure toast above
                        // is followed by a cancelled result.
                        NFCActivityReader.this.cancelAndFinish();
                    }
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }
            }.execute(new Void[0]);
        }
    }
}
