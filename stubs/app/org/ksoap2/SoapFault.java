// Replacement for ksoap2-android (no registry here serves it): a SOAP Fault and its faultstring.
package org.ksoap2;

public class SoapFault extends Exception {

    public final String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
