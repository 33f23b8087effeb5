package app.tls

import java.security.cert.X509Certificate

class CertificateListProvider(val handshake: HandshakeHolder) : Function0<List<X509Certificate>> {

    override fun invoke(): List<X509Certificate> =
        handshake.certificateSource!!.certificates().map { it as X509Certificate }

}
