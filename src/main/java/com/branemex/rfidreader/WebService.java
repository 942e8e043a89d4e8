/*
 * Makes one SOAP 1.1 request through ksoap2 and returns the reply as a string. Every failure is
 * returned as text instead of being thrown. Callers tell success from failure by the leading
 * "false " prefix.
 */
package com.branemex.rfidreader;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {

    // Returns the SOAP response as text, or "false " followed by the error
    public static String WebServiceCall(String[] a_paramName, String[] a_paramVal, String Method, String NAMESPACE, String URL) {
        String result = "";
        try {

           SoapObject soapobject = new SoapObject(NAMESPACE, Method);
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Marks the envelope for a .NET-style service, as ksoap2's dotNet flag does.
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapobject);
            if (a_paramName != null) {
                // a_paramVal must be at least as long as a_paramName. A shorter array throws, and
                // the outer catch turns that into a "false " result.
                for (int i = 0; i <= a_paramName.length - 1; i++) {
                    soapobject.addProperty(a_paramName[i], a_paramVal[i]);
                }
            }
            HttpTransportSE httpTransportSE = new HttpTransportSE(URL);
            try {
                // The SOAP action is NAMESPACE and Method joined directly, so NAMESPACE must
                // already end with its separator.
                httpTransportSE.call(NAMESPACE + Method, soapSerializationEnvelope);
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
                return "false " + e.toString();
            }
            SoapPrimitive response1;
            try {
                // A complex reply is not a SoapPrimitive. The failed cast is caught by the outer
                // handler and also returned as "false ".
                response1 = (SoapPrimitive) soapSerializationEnvelope.getResponse();
                result = response1.toString();
            } catch (SoapFault e) {
                e.printStackTrace();
                result = "false " + e.toString();
            }
        } catch (Exception ex) {
            result = "false " + ex.toString();
            return result;
        }
        return result;
    }


}
