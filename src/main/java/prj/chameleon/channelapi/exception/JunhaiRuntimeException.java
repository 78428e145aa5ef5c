/*
 * An unchecked exception that carries only a message; ChannelInterface throws it for channel calls
 * made before a successful init.
 */
package prj.chameleon.channelapi.exception;

public class JunhaiRuntimeException extends RuntimeException {
    public JunhaiRuntimeException(String msg) {
        super(msg);
    }
}
