/*
 * Finds the CA certificate that signed a given certificate. It matches the certificate's issuer
 * against the CA subjects and returns the first CA whose key verifies the signature, or null.
 */
package app.security.trust

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class TrustAnchorStore(vararg caCerts: X509Certificate) : TrustAnchorResolver {

    /**
     * CA certificates are keyed by subject, which matches the issuer name of the certificates they
     * sign; CAs that share a subject share one set.
     */
    val certificatesByIssuer = caCerts.fold(mutableMapOf<X500Principal, MutableSet<X509Certificate>>()) { map, cert ->
        map.apply {
            val subject = cert.subjectX500Principal
            val certificates = map.getOrPut(subject) { mutableSetOf() }
            certificates.add(cert)
        }
    }

    override fun findTrustAnchor(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val issuerCerts = certificatesByIssuer[issuer] ?: return null
        return issuerCerts.firstOrNull { caCert ->
            try {
                // try to verify the cert with the CA certificate's public key
                cert.verify(caCert.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TrustAnchorStore) {
            return false
        }
        return other.certificatesByIssuer == certificatesByIssuer
    }

    override fun hashCode() = certificatesByIssuer.hashCode()
}
