/*
 * Local stand-in for sdk.payment.core.nfc.reader.IsoDepProvider (the card-payment SDK core is not
 * served here): connects the EMV library (com.github.devnied.emvnfccard) to a card through its
 * IProvider interface, sending each APDU over the IsoDep tag held in isoDep.
 */
package sdk.payment.core.nfc.reader;

import android.nfc.tech.IsoDep;

import com.github.devnied.emvnfccard.exception.CommunicationException;
import com.github.devnied.emvnfccard.parser.IProvider;

import java.io.IOException;

public class IsoDepProvider implements IProvider {
    /** The connected tag; set by the reader before parsing. */
    public IsoDep isoDep;

    public IsoDepProvider() {
    }

    @Override
    public byte[] transceive(byte[] command) throws CommunicationException {
        IsoDep tag = isoDep;
        if (tag == null) {
            throw new CommunicationException("no IsoDep tag to talk to");
        }
        try {
            return tag.transceive(command);
        } catch (IOException | IllegalStateException | SecurityException e) {
            throw new CommunicationException(e.getMessage());
        }
    }

    /** The tag's historical bytes, or its higher-layer response when it has none; null without a tag. */
    @Override
    public byte[] getAt() {
        IsoDep tag = isoDep;
        if (tag == null) {
            return null;
        }
        byte[] historical = tag.getHistoricalBytes();
        return historical != null ? historical : tag.getHiLayerResponse();
    }
}
