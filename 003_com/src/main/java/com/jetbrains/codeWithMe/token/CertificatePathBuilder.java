package com.jetbrains.codeWithMe.token;

import java.io.ByteArrayInputStream;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * Builds and checks a PKIX path from a leaf certificate to the configured trusted certificates,
 * then applies its own CN and revocation checks.
 */
public class CertificatePathBuilder {
  private static final String version;
  private static final String providerName;
  public static final String publisher;
  private final Collection<byte[]> trustedCertificates;
  private static final String[] stringTable;
  private static final String[] stringCache;

  @NotNull
  public ValidatedCertPath buildCertPath(byte[] certBinary, Collection<byte[]> intermediateCertificatesBinary, boolean ignoreCertificateTime) throws CertPathValidationException {
    long key = 136824975541851L;
    try {
      // One factory parses the CRLs, the leaf, the trusted certificates and the intermediates, so
      // all of them must be in the format it accepts.
      CertificateFactory certificateFactory = CertificateFactory.getInstance(decryptString(202372080 + 24507, 202372080 + 3534, (int) key));
      Collection<? extends CRL> crls = certificateFactory.generateCRLs(new ByteArrayInputStream(this.crls));
      X509Certificate cert = (X509Certificate)certificateFactory.generateCertificate(new ByteArrayInputStream(certBinary));
      // This local set shadows the field of the same name and holds the parsed trust anchors.
      Set<X509Certificate> trustedCertificates = new HashSet<>();
      for (byte[] binary : this.trustedCertificates) {
        X509Certificate trustedCertificate = (X509Certificate)certificateFactory.generateCertificate(new ByteArrayInputStream(binary));
        trustedCertificates.add(trustedCertificate);
      }
      X509CertSelector selector = new X509CertSelector();
      selector.setCertificate(cert);
      PKIXBuilderParameters params = new PKIXBuilderParameters(trustedCertificates.stream()
                                                                .map((trustedCertificate) -> new TrustAnchor(trustedCertificate, (byte[])null))
                                                                .collect(Collectors.toSet()), selector);
      // Built-in revocation checking is off; the CRLs are checked by hand after validation
      // instead.
      params.setRevocationEnabled(false);
      if (!ignoreCertificateTime) {
        // The path is checked as of the leaf's notBefore, so a leaf that has expired since then
        // still passes here.
        params.setDate(cert.getNotBefore());
      }
      else {
        // the validity period is checked against the current time
        Date now = new Date();
        // Without an explicit date, PKIX uses the current time; these checks only add clearer
        // failure messages, and the notAfter instant itself counts as expired.
        if (cert.getNotBefore() != null && now.before(cert.getNotBefore())) {
          throw new CertPathValidationException(decryptString(202372080 + 24506, -202372080 - 28359, (int) key));
        }
        if (cert.getNotAfter() != null && !now.before(cert.getNotAfter())) {
          throw new CertPathValidationException(decryptString(202372080 + 24501, -202372080 - 29859, (int) key));
        }
      }

      Set<Certificate> trustedIntermediates;
      if (intermediateCertificatesBinary.isEmpty()) {
        // The store always holds the leaf so the selector can find it, even when no intermediates
        // are supplied.
        trustedIntermediates = Collections.singleton(cert);
      } else {
        trustedIntermediates = new HashSet<>();
        trustedIntermediates.add(cert);

        for (byte[] binary : intermediateCertificatesBinary) {
          Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(binary));
          // Certificates equal to a trust anchor are left out of the store, and so are never
          // checked against the CRLs below.
          if (!trustedCertificates.contains(certificate)) {
            trustedIntermediates.add(certificate);
          }
        }
      }

      CollectionCertStoreParameters intermediatesCertStoreParams = new CollectionCertStoreParameters(trustedIntermediates);
      CertStoreCollectionSpi intermediatesCertStoreSpi = new CertStoreCollectionSpi(intermediatesCertStoreParams);
      CertStore intermediatesCertStore = new CertStoreWrapper(this, intermediatesCertStoreSpi,
                                                              bouncyCastleProvider,
                                                              decryptString(202372080 + 24500, -202372080 - 27912, (int) key),
                                                              intermediatesCertStoreParams);
      params.addCertStore(intermediatesCertStore);
      CertPathBuilderWrapper builder = new CertPathBuilderWrapper(this,
        new PKIXCertPathBuilderSpi(), bouncyCastleProvider, decryptString(202372080 + 24503, -202372080 - 27110, (int) key));
      CertPathValidatorWrapper validator = new CertPathValidatorWrapper(this,
        new PKIXCertPathValidatorSpi(), bouncyCastleProvider, decryptString(202372080 + 24502, 202372080 + 6780, (int) key));
      // The path is built and then validated again with the same parameters; a null path or a null
      // result fails with the same message.
      CertPathBuilderResult result = builder.build(params);
      CertPath certPath = result.getCertPath();
      if (certPath != null) {
        CertPathValidatorResult valResult = validator.validate(certPath, params);
        if (valResult != null) {
          if (checkGatewayPublicationId) {
            boolean validated = false;
            List<? extends Certificate> certificates = certPath.getCertificates();

            for (Certificate certificate : certificates) {
              if (certificate instanceof X509Certificate) {
                X509Certificate x509Certificate = (X509Certificate)certificate;
                boolean[] keyUsages = x509Certificate.getKeyUsage();
                // Index 5 is keyCertSign and a non-negative basic constraint marks a CA, so only
                // CA certificates in the path can satisfy the CN check. A PKIX path omits the
                // trust anchor, so the matching CA must be an intermediate.
                boolean validKeyUsage = keyUsages != null && keyUsages[5];
                int basicConstraints = x509Certificate.getBasicConstraints();
                if (validKeyUsage && basicConstraints >= 0) {
                  X500Name name = X500Name.getInstance(ASN1Primitive.fromByteArray(x509Certificate.getSubjectX500Principal().getEncoded()));
                  RDN[] rdNs = name.getRDNs(BCStyle.CN);
                  RDN[] rdnArray = rdNs;
                  int rdnCount = rdNs.length;

                  for(int rdnIndex = 0; rdnIndex < rdnCount; ++rdnIndex) {
                    RDN rdn = rdnArray[rdnIndex];
                    AttributeTypeAndValue[] typesAndValues = rdn.getTypesAndValues();
                    int typeCount = typesAndValues.length;

                    for(int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
                      AttributeTypeAndValue atv = typesAndValues[typeIndex];
                      ASN1Encodable value = atv.getValue();
                      if (value instanceof ASN1String && decryptString(202372080 + 24496, 202372080 + 24650, (int) key).equals(((ASN1String)value).getString())) {
                        validated = true;
                      }
                    }
                  }
                }
              }
            }

            // The check passes if any CN of any such CA matches; a path with no matching CA is
            // rejected.
            if (!validated) {
              throw new CertPathValidationException(decryptString(202372080 + 24499, 202372080 + 19425, (int) key));
            }
          }

          // Only the leaf and the stored intermediates are tested against each CRL.
          Iterator<? extends CRL> crlIter = crls.iterator();

          while(crlIter.hasNext()) {
            CRL crl = crlIter.next();
            Iterator<Certificate> iterator = trustedIntermediates.iterator();

            while(iterator.hasNext()) {
              Certificate certificate = iterator.next();
              if (crl.isRevoked(certificate)) {
                throw new CertPathValidationException(decryptString(202372080 + 24498, 202372080 + 23075, (int) key));
              }
            }
          }

          return new ValidatedCertPath(cert, certPath);
        } else {
          throw new CertPathValidationException(decryptString(202372080 + 24497, 202372080 + 11646, (int) key));
        }
      } else {
        throw new CertPathValidationException(decryptString(202372080 + 24497, 202372080 + 11646, (int) key));
      }
    } catch (CertPathValidationException e) {
      // Validation failures pass through unchanged. Any other error is wrapped, with its message
      // appended, which shows as "null" when the cause has no message.
      throw e;
    } catch (Throwable e) {
      throw new CertPathValidationException(decryptString(202372080 + 24525, 202372080 + 29893, (int) key) + e.getMessage(), e);
    }
  }
}
