/*
 * Returns a connection's peer certificates, each cast to X509Certificate, when invoked.
 */
package app.tls

import java.security.cert.X509Certificate

class CertificateListProvider(val handshake: okhttp3.internal.connection.RealConnection) : Function0<List<X509Certificate>> {

    override fun invoke(): List<X509Certificate> =
        handshake.handshake()!!.peerCertificates.map { it as X509Certificate }

}
