/*
 * Thrift client stub for a single remote call: ackedAppend wraps the event in an args struct and
 * sends it under the method name, then reads the reply into a result struct and returns its
 * success value. One protocol object serves as both input and output.
 */
package unnamed;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TProtocol;

public class AckedAppendClient extends TServiceClient {

    public AckedAppendClient(TProtocol protocol) {
        super(protocol, protocol);
    }

    public AccessResult ackedAppend(AppendEvent event) throws TException
    {
        AckedAppendArgs args = new AckedAppendArgs();
        args.setEvent(event);
        sendBase("ackedAppend", args);

        AckedAppendResult result = new AckedAppendResult();
        receiveBase(result, "ackedAppend");
        if (result.isSetSuccess()) {
            return result.success;
        }
        // Reached when the reply carries no success value, for example a reply with neither field
        // set.
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "ackedAppend failed: unknown result");
    }

}
