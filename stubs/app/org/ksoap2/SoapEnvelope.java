// Replacement for ksoap2-android (no registry here serves it): the SOAP envelope version.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
