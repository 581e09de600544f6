/*
 * Builds and checks a certification path from one encoded end certificate up to a fixed set of
 * trusted certificates, then adds checks of its own on top of PKIX. buildCertPath parses all
 * inputs with one certificate factory and fills PKIX builder parameters. It then runs a Bouncy
 * Castle builder and validator through wrapper objects that share this instance's provider. After
 * a path is found and validated, it may require a CA certificate with a matching common name, and
 * it tests the end and supplied intermediate certificates against the configured revocation lists.
 * Every string the class uses, such as type names and error messages, comes from decodeString,
 * which reads a static table and caches each result.
 */
package com.jetbrains.codeWithMe.token;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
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

public class CertificatePathBuilder {
  private static final String version;
  private static final String providerName;
  public static final String publisher;
  /**
   * Encoded trusted certificates. They are parsed again on every buildCertPath call, and each
   * becomes a trust anchor, so adding one widens the set of certificates a path may end at.
   */
  private final Collection<byte[]> trustedCertificates;
  private static final String[] stringTable;
  private static final String[] stringCache;
  /**
   * Encoded revocation lists, parsed into a collection on each build. The one-argument constructor
   * stores an empty array here.
   */
  private final byte[] crls;
  /**
   * When true, a built path passes only if one of its certificates is a CA with the keyCertSign
   * usage and a common name equal to a decoded expected value.
   */
  private final boolean checkGatewayPublicationId;
  /**
   * One provider instance per builder. It is handed to the cert store, path builder and path
   * validator wrappers, so all three run under the same provider.
   */
  private final Provider bouncyCastleProvider = new BouncyCastleProvider();

  static {
    // The encoded string data is not in the tree: the tables stay empty and the constants unset.
    stringTable = new String[0];
    stringCache = new String[0];
    // encodedStrings and decodedStrings are the very same arrays as stringTable and stringCache,
    // so a value cached through decodedStrings is also visible through stringCache.
    encodedStrings = stringTable;
    decodedStrings = stringCache;
    version = null;
    providerName = null;
    publisher = null;
    VERSION = null;
  }

  /** Trusts [trustedCertificates] alone, with no revocation list and no publication id check. */
  public CertificatePathBuilder(Collection<byte[]> trustedCertificates) {
    this(trustedCertificates, new byte[0], false);
  }

  /**
   * Stores the three arguments as given, without parsing them. Bad bytes only surface when
   * buildCertPath runs, where they become a CertPathValidationException.
   */
  public CertificatePathBuilder(Collection<byte[]> trustedCertificates, byte[] crls, boolean checkGatewayPublicationId) {
    this.trustedCertificates = trustedCertificates;
    this.crls = crls;
    this.checkGatewayPublicationId = checkGatewayPublicationId;
  }

  /**
   * Returns the end certificate together with a path that the builder found and the validator
   * accepted. Every failure, whether from a check in this method or an exception from parsing,
   * building or validation, reaches the caller as CertPathValidationException. With
   * ignoreCertificateTime false, the PKIX checks run as of the certificate's own notBefore
   * instant, so the end certificate is not rejected for having expired since then. With it true,
   * the current time must fall inside the validity period.
   */
  @NotNull
  public ValidatedCertPath buildCertPath(byte[] certBinary, Collection<byte[]> intermediateCertificatesBinary, boolean ignoreCertificateTime) throws CertPathValidationException {
    // In each decodeString call, the cast (int) key keeps only the low 32 bits of this constant.
    // That value is passed as seedB, which feeds the table index.
    long key = 136824975541851L;
    try {
      // The factory type comes from the string table. This one factory parses the CRLs, the end
      // certificate, the trust anchors and the intermediates below.
      CertificateFactory certificateFactory = CertificateFactory.getInstance(decodeString(202372080 + 24507, 202372080 + 3534, (int) key));
      // This local crls shadows the field of the same name. From here on, crls means the parsed
      // collection, used only in the revocation loop after validation.
      Collection<? extends CRL> crls = certificateFactory.generateCRLs(new ByteArrayInputStream(this.crls));
      X509Certificate cert = (X509Certificate)certificateFactory.generateCertificate(new ByteArrayInputStream(certBinary));
      // The HashSet drops duplicate trusted certificates, since certificate equality compares the
      // encoded form. The set is reused below to skip intermediates that are already anchors.
      Set<X509Certificate> trustedCertificates = new HashSet<>();
      for (byte[] binary : this.trustedCertificates) {
        X509Certificate trustedCertificate = (X509Certificate)certificateFactory.generateCertificate(new ByteArrayInputStream(binary));
        trustedCertificates.add(trustedCertificate);
      }
      // The selector pins the build target to exactly this certificate, so the builder cannot end
      // a path at some other certificate in the store.
      X509CertSelector selector = new X509CertSelector();
      selector.setCertificate(cert);
      // Each trusted certificate becomes a trust anchor with no name constraints, which is what
      // the null argument means.
      PKIXBuilderParameters params = new PKIXBuilderParameters(trustedCertificates.stream()
                                                                .map((trustedCertificate) -> new TrustAnchor(trustedCertificate, (byte[])null))
                                                                .collect(Collectors.toSet()), selector);
      // PKIX revocation checking is off because revocation is tested by hand against the supplied
      // CRLs after validation.
      params.setRevocationEnabled(false);
      if (!ignoreCertificateTime) {
        // Setting the date to notBefore makes every time check during building and validation use
        // that instant instead of now.
        params.setDate(cert.getNotBefore());
      }
      else {
        // the validity period is checked against the current time
        Date now = new Date();
        // A certificate that is not yet valid fails here. Being exactly at notBefore passes, since
        // before() is strict.
        if (cert.getNotBefore() != null && now.before(cert.getNotBefore())) {
          throw new CertPathValidationException(decodeString(202372080 + 24506, -202372080 - 28359, (int) key));
        }
        // The end of the validity period is exclusive: at the exact notAfter instant, now.before
        // is false and the certificate is rejected. In this branch params keeps its default date,
        // the current time, so PKIX also checks the chain against now.
        if (cert.getNotAfter() != null && !now.before(cert.getNotAfter())) {
          throw new CertPathValidationException(decodeString(202372080 + 24501, -202372080 - 29859, (int) key));
        }
      }

      Set<Certificate> trustedIntermediates;
      // With no intermediates, the store holds only the end certificate, which the builder must
      // find as its target.
      if (intermediateCertificatesBinary.isEmpty()) {
        trustedIntermediates = Collections.singleton(cert);
      } else {
        trustedIntermediates = new HashSet<>();
        trustedIntermediates.add(cert);

        for (byte[] binary : intermediateCertificatesBinary) {
          Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(binary));
          // Intermediates equal to a trust anchor are left out of the store. The rest join the end
          // certificate, with duplicates collapsed by the set.
          if (!trustedCertificates.contains(certificate)) {
            trustedIntermediates.add(certificate);
          }
        }
      }

      // The store is built directly from the Bouncy Castle collection SPI and wrapped together
      // with the shared provider. Its type name also comes from the string table.
      CollectionCertStoreParameters intermediatesCertStoreParams = new CollectionCertStoreParameters(trustedIntermediates);
      CertStoreCollectionSpi intermediatesCertStoreSpi = new CertStoreCollectionSpi(intermediatesCertStoreParams);
      CertStore intermediatesCertStore = new CertStoreWrapper(this, intermediatesCertStoreSpi,
                                                              bouncyCastleProvider,
                                                              decodeString(202372080 + 24500, -202372080 - 27912, (int) key),
                                                              intermediatesCertStoreParams);
      params.addCertStore(intermediatesCertStore);
      // The builder and validator are Bouncy Castle PKIX SPIs, each wrapped together with the
      // shared provider and a type name from the string table.
      CertPathBuilderWrapper builder = new CertPathBuilderWrapper(this,
        new PKIXCertPathBuilderSpi(), bouncyCastleProvider, decodeString(202372080 + 24503, -202372080 - 27110, (int) key));
      CertPathValidatorWrapper validator = new CertPathValidatorWrapper(this,
        new PKIXCertPathValidatorSpi(), bouncyCastleProvider, decodeString(202372080 + 24502, 202372080 + 6780, (int) key));
      // Building uses the same params as validation below. The anchors, store, target selector,
      // date and disabled revocation therefore apply to both steps.
      CertPathBuilderResult result = builder.build(params);
      CertPath certPath = result.getCertPath();
      // A null path and a null validation result both end with the same exception message.
      if (certPath != null) {
        CertPathValidatorResult valResult = validator.validate(certPath, params);
        if (valResult != null) {
          // The scan looks at every certificate of the built path and does not stop at the first
          // match; a match anywhere sets validated. A PKIX CertPath does not contain its trust
          // anchor, so an anchor alone cannot satisfy this check.
          if (checkGatewayPublicationId) {
            boolean validated = false;
            List<? extends Certificate> certificates = certPath.getCertificates();

            for (Certificate certificate : certificates) {
              if (certificate instanceof X509Certificate) {
                X509Certificate x509Certificate = (X509Certificate)certificate;
                boolean[] keyUsages = x509Certificate.getKeyUsage();
                // Index 5 of the key usage array is keyCertSign in the X.509 key usage bit order.
                // A certificate without the key usage extension returns null and fails here.
                boolean validKeyUsage = keyUsages != null && keyUsages[5];
                // getBasicConstraints returns -1 for a certificate that is not a CA and the path
                // length limit otherwise. The test >= 0 therefore keeps only CA certificates.
                int basicConstraints = x509Certificate.getBasicConstraints();
                if (validKeyUsage && basicConstraints >= 0) {
                  // The subject is re-parsed from its encoded form into a Bouncy Castle X500Name
                  // so that its common name attributes can be read one by one.
                  X500Name name = X500Name.getInstance(ASN1Primitive.fromByteArray(x509Certificate.getSubjectX500Principal().getEncoded()));
                  // Only RDNs holding a CN are returned. A multi-valued RDN can still hold several
                  // type and value pairs, so the inner loop checks each one.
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
                      // Only string-typed values are compared, using exact, case-sensitive
                      // equality against the decoded expected name.
                      if (value instanceof ASN1String && decodeString(202372080 + 24496, 202372080 + 24650, (int) key).equals(((ASN1String)value).getString())) {
                        validated = true;
                      }
                    }
                  }
                }
              }
            }

            // Reached when no certificate in the path matched, which includes a path with no CA
            // certificates at all.
            if (!validated) {
              throw new CertPathValidationException(decodeString(202372080 + 24499, 202372080 + 19425, (int) key));
            }
          }

          // Every CRL is tested against every certificate in trustedIntermediates: the end
          // certificate plus the supplied intermediates that are not anchors, including ones the
          // built path did not use. With no CRLs, the outer loop body never runs and nothing
          // counts as revoked.
          Iterator<? extends CRL> crlIter = crls.iterator();

          while(crlIter.hasNext()) {
            CRL crl = crlIter.next();
            Iterator<Certificate> iterator = trustedIntermediates.iterator();

            while(iterator.hasNext()) {
              Certificate certificate = iterator.next();
              // The first revoked certificate found ends the method. Set order decides which one
              // that is, but the message is the same either way.
              if (crl.isRevoked(certificate)) {
                throw new CertPathValidationException(decodeString(202372080 + 24498, 202372080 + 23075, (int) key));
              }
            }
          }

          // The result keeps the parsed end certificate and the built path. The validator result
          // itself is not kept.
          return new ValidatedCertPath(cert, certPath);
        } else {
          throw new CertPathValidationException(decodeString(202372080 + 24497, 202372080 + 11646, (int) key));
        }
      } else {
        throw new CertPathValidationException(decodeString(202372080 + 24497, 202372080 + 11646, (int) key));
      }
    } catch (CertPathValidationException e) {
      throw e;
    } catch (Throwable e) {
      // Any other failure is wrapped with a decoded prefix followed by the cause's message, and
      // the cause is kept. Because Throwable is caught, this includes Errors.
      throw new CertPathValidationException(decodeString(202372080 + 24525, 202372080 + 29893, (int) key) + e.getMessage(), e);
    }
  }


  private static final String VERSION;

  /**
   * Concatenates the chunks in order, then appends the UTF-8 bytes of one decoded string as a
   * trailer. An empty collection yields the trailer alone.
   */
  private static byte[] allChunks(Collection<byte[]> chunks) {
    long tkey = 73410114875006L;
    try {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      for (byte[] chunk : chunks) {
        output.write(chunk);
      }
      output.write(decodeString(533848110 + 7019, 533848110 + 3756, (int)tkey).getBytes(StandardCharsets.UTF_8));
      return output.toByteArray();
    }
    catch (IOException e) {
      // ByteArrayOutputStream writes to memory, but write(byte[]) is declared on OutputStream as
      // throwing IOException, so the exception is wrapped as unchecked.
      throw new RuntimeException(e);
    }
  }

  // Returns the given exception unchanged.
  private static Exception passThrough(Exception e) {
    return e;
  }

  private static final String[]   encodedStrings;
  private static final String[]   decodedStrings;

  /*
   Decodes the string at the computed index with two alternating rolling keys and caches the interned result.
   */
  private static String decodeString(final int context, final int seedA, final int seedB) {
    // The index mixes context and seedB with a fixed mask and keeps 16 bits, so it lies in
    // 0..65535. seedA plays no part in choosing the entry.
    final int idx = ((context ^ seedB ^ 0x15f6) & 0xFFFF);
    // The cache is keyed by the index alone. A later call that reaches the same index with a
    // different seedA gets back the string decoded on the first call.
    if (decodedStrings[idx] != null) {
      return decodedStrings[idx];
    }
    // The stored string is copied into a char array, which is decoded in place.
    final char[] c = encodedStrings[idx].toCharArray();
    int k1;
    // The low byte of the first character picks the table key k1. Every value from 0x00 to 0xfe
    // has its own case, and only 0xff reaches default. The first character is itself decoded in
    // the loop below, so it is also part of the output.
    switch (c[0] & 0xFF) {
      case 0x00: {
        k1 = 0x6c;
        break;
      }
      case 0x01: {
        k1 = 0xdc;
        break;
      }
      case 0x02: {
        k1 = 0x53;
        break;
      }
      case 0x03: {
        k1 = 0x37;
        break;
      }
      case 0x04: {
        k1 = 0x2b;
        break;
      }
      case 0x05: {
        k1 = 0x66;
        break;
      }
      case 0x06: {
        k1 = 0xff;
        break;
      }
      case 0x07: {
        k1 = 0x40;
        break;
      }
      case 0x08: {
        k1 = 0x0d;
        break;
      }
      case 0x09: {
        k1 = 0xce;
        break;
      }
      case 0x0a: {
        k1 = 0x38;
        break;
      }
      case 0x0b: {
        k1 = 0xdf;
        break;
      }
      case 0x0c: {
        k1 = 0x7d;
        break;
      }
      case 0x0d: {
        k1 = 0xe5;
        break;
      }
      case 0x0e: {
        k1 = 0x3f;
        break;
      }
      case 0x0f: {
        k1 = 0x13;
        break;
      }
      case 0x10: {
        k1 = 0xe9;
        break;
      }
      case 0x11: {
        k1 = 0x8e;
        break;
      }
      case 0x12: {
        k1 = 0x77;
        break;
      }
      case 0x13: {
        k1 = 0x5a;
        break;
      }
      case 0x14: {
        k1 = 0xf2;
        break;
      }
      case 0x15: {
        k1 = 0x26;
        break;
      }
      case 0x16: {
        k1 = 0xa5;
        break;
      }
      case 0x17: {
        k1 = 0x6e;
        break;
      }
      case 0x18: {
        k1 = 0x30;
        break;
      }
      case 0x19: {
        k1 = 0xb0;
        break;
      }
      case 0x1a: {
        k1 = 0x33;
        break;
      }
      case 0x1b: {
        k1 = 0x3a;
        break;
      }
      case 0x1c: {
        k1 = 0x8f;
        break;
      }
      case 0x1d: {
        k1 = 0xc4;
        break;
      }
      case 0x1e: {
        k1 = 0x56;
        break;
      }
      case 0x1f: {
        k1 = 0x2e;
        break;
      }
      case 0x20: {
        k1 = 0xf4;
        break;
      }
      case 0x21: {
        k1 = 0x69;
        break;
      }
      case 0x22: {
        k1 = 0xe3;
        break;
      }
      case 0x23: {
        k1 = 0xd4;
        break;
      }
      case 0x24: {
        k1 = 0x34;
        break;
      }
      case 0x25: {
        k1 = 0x78;
        break;
      }
      case 0x26: {
        k1 = 0x1e;
        break;
      }
      case 0x27: {
        k1 = 0x4c;
        break;
      }
      case 0x28: {
        k1 = 0xd8;
        break;
      }
      case 0x29: {
        k1 = 0x14;
        break;
      }
      case 0x2a: {
        k1 = 0xda;
        break;
      }
      case 0x2b: {
        k1 = 0x8c;
        break;
      }
      case 0x2c: {
        k1 = 0x64;
        break;
      }
      case 0x2d: {
        k1 = 0xad;
        break;
      }
      case 0x2e: {
        k1 = 0xf8;
        break;
      }
      case 0x2f: {
        k1 = 0x36;
        break;
      }
      case 0x30: {
        k1 = 0x3c;
        break;
      }
      case 0x31: {
        k1 = 0x3b;
        break;
      }
      case 0x32: {
        k1 = 0x1f;
        break;
      }
      case 0x33: {
        k1 = 0xc5;
        break;
      }
      case 0x34: {
        k1 = 0x08;
        break;
      }
      case 0x35: {
        k1 = 0x84;
        break;
      }
      case 0x36: {
        k1 = 0xa2;
        break;
      }
      case 0x37: {
        k1 = 0x63;
        break;
      }
      case 0x38: {
        k1 = 0x5c;
        break;
      }
      case 0x39: {
        k1 = 0x58;
        break;
      }
      case 0x3a: {
        k1 = 0x35;
        break;
      }
      case 0x3b: {
        k1 = 0x92;
        break;
      }
      case 0x3c: {
        k1 = 0x43;
        break;
      }
      case 0x3d: {
        k1 = 0x7f;
        break;
      }
      case 0x3e: {
        k1 = 0xc3;
        break;
      }
      case 0x3f: {
        k1 = 0x0a;
        break;
      }
      case 0x40: {
        k1 = 0xcc;
        break;
      }
      case 0x41: {
        k1 = 0xbb;
        break;
      }
      case 0x42: {
        k1 = 0x15;
        break;
      }
      case 0x43: {
        k1 = 0x2c;
        break;
      }
      case 0x44: {
        k1 = 0x89;
        break;
      }
      case 0x45: {
        k1 = 0x22;
        break;
      }
      case 0x46: {
        k1 = 0xc2;
        break;
      }
      case 0x47: {
        k1 = 0xf3;
        break;
      }
      case 0x48: {
        k1 = 0x85;
        break;
      }
      case 0x49: {
        k1 = 0xfc;
        break;
      }
      case 0x4a: {
        k1 = 0xc0;
        break;
      }
      case 0x4b: {
        k1 = 0xa3;
        break;
      }
      case 0x4c: {
        k1 = 0x99;
        break;
      }
      case 0x4d: {
        k1 = 0x01;
        break;
      }
      case 0x4e: {
        k1 = 0x9d;
        break;
      }
      case 0x4f: {
        k1 = 0x45;
        break;
      }
      case 0x50: {
        k1 = 0x48;
        break;
      }
      case 0x51: {
        k1 = 0x3d;
        break;
      }
      case 0x52: {
        k1 = 0x47;
        break;
      }
      case 0x53: {
        k1 = 0xa1;
        break;
      }
      case 0x54: {
        k1 = 0xd3;
        break;
      }
      case 0x55: {
        k1 = 0xfe;
        break;
      }
      case 0x56: {
        k1 = 0x00;
        break;
      }
      case 0x57: {
        k1 = 0x9a;
        break;
      }
      case 0x58: {
        k1 = 0x3e;
        break;
      }
      case 0x59: {
        k1 = 0x5d;
        break;
      }
      case 0x5a: {
        k1 = 0xa7;
        break;
      }
      case 0x5b: {
        k1 = 0x67;
        break;
      }
      case 0x5c: {
        k1 = 0xa4;
        break;
      }
      case 0x5d: {
        k1 = 0xe0;
        break;
      }
      case 0x5e: {
        k1 = 0x91;
        break;
      }
      case 0x5f: {
        k1 = 0x2d;
        break;
      }
      case 0x60: {
        k1 = 0x6b;
        break;
      }
      case 0x61: {
        k1 = 0xbf;
        break;
      }
      case 0x62: {
        k1 = 0x42;
        break;
      }
      case 0x63: {
        k1 = 0xa0;
        break;
      }
      case 0x64: {
        k1 = 0xd1;
        break;
      }
      case 0x65: {
        k1 = 0xba;
        break;
      }
      case 0x66: {
        k1 = 0x76;
        break;
      }
      case 0x67: {
        k1 = 0x1c;
        break;
      }
      case 0x68: {
        k1 = 0x21;
        break;
      }
      case 0x69: {
        k1 = 0x32;
        break;
      }
      case 0x6a: {
        k1 = 0x79;
        break;
      }
      case 0x6b: {
        k1 = 0xaf;
        break;
      }
      case 0x6c: {
        k1 = 0x6f;
        break;
      }
      case 0x6d: {
        k1 = 0xa9;
        break;
      }
      case 0x6e: {
        k1 = 0x9f;
        break;
      }
      case 0x6f: {
        k1 = 0x80;
        break;
      }
      case 0x70: {
        k1 = 0xc1;
        break;
      }
      case 0x71: {
        k1 = 0xec;
        break;
      }
      case 0x72: {
        k1 = 0x8b;
        break;
      }
      case 0x73: {
        k1 = 0x75;
        break;
      }
      case 0x74: {
        k1 = 0x31;
        break;
      }
      case 0x75: {
        k1 = 0xa6;
        break;
      }
      case 0x76: {
        k1 = 0x29;
        break;
      }
      case 0x77: {
        k1 = 0xdd;
        break;
      }
      case 0x78: {
        k1 = 0xd7;
        break;
      }
      case 0x79: {
        k1 = 0x0e;
        break;
      }
      case 0x7a: {
        k1 = 0xe7;
        break;
      }
      case 0x7b: {
        k1 = 0xef;
        break;
      }
      case 0x7c: {
        k1 = 0x17;
        break;
      }
      case 0x7d: {
        k1 = 0x0c;
        break;
      }
      case 0x7e: {
        k1 = 0xbe;
        break;
      }
      case 0x7f: {
        k1 = 0x25;
        break;
      }
      case 0x80: {
        k1 = 0xb2;
        break;
      }
      case 0x81: {
        k1 = 0x62;
        break;
      }
      case 0x82: {
        k1 = 0xfd;
        break;
      }
      case 0x83: {
        k1 = 0xfa;
        break;
      }
      case 0x84: {
        k1 = 0x4e;
        break;
      }
      case 0x85: {
        k1 = 0x02;
        break;
      }
      case 0x86: {
        k1 = 0x2f;
        break;
      }
      case 0x87: {
        k1 = 0x1b;
        break;
      }
      case 0x88: {
        k1 = 0x04;
        break;
      }
      case 0x89: {
        k1 = 0xf0;
        break;
      }
      case 0x8a: {
        k1 = 0x16;
        break;
      }
      case 0x8b: {
        k1 = 0x12;
        break;
      }
      case 0x8c: {
        k1 = 0xe4;
        break;
      }
      case 0x8d: {
        k1 = 0xab;
        break;
      }
      case 0x8e: {
        k1 = 0x93;
        break;
      }
      case 0x8f: {
        k1 = 0x7b;
        break;
      }
      case 0x90: {
        k1 = 0x4f;
        break;
      }
      case 0x91: {
        k1 = 0x9b;
        break;
      }
      case 0x92: {
        k1 = 0xcf;
        break;
      }
      case 0x93: {
        k1 = 0xa8;
        break;
      }
      case 0x94: {
        k1 = 0xcb;
        break;
      }
      case 0x95: {
        k1 = 0xd5;
        break;
      }
      case 0x96: {
        k1 = 0xf6;
        break;
      }
      case 0x97: {
        k1 = 0xca;
        break;
      }
      case 0x98: {
        k1 = 0x46;
        break;
      }
      case 0x99: {
        k1 = 0xe6;
        break;
      }
      case 0x9a: {
        k1 = 0xde;
        break;
      }
      case 0x9b: {
        k1 = 0x5e;
        break;
      }
      case 0x9c: {
        k1 = 0x09;
        break;
      }
      case 0x9d: {
        k1 = 0x18;
        break;
      }
      case 0x9e: {
        k1 = 0x86;
        break;
      }
      case 0x9f: {
        k1 = 0xb8;
        break;
      }
      case 0xa0: {
        k1 = 0x41;
        break;
      }
      case 0xa1: {
        k1 = 0x06;
        break;
      }
      case 0xa2: {
        k1 = 0x71;
        break;
      }
      case 0xa3: {
        k1 = 0x61;
        break;
      }
      case 0xa4: {
        k1 = 0x94;
        break;
      }
      case 0xa5: {
        k1 = 0x4a;
        break;
      }
      case 0xa6: {
        k1 = 0x1d;
        break;
      }
      case 0xa7: {
        k1 = 0xb1;
        break;
      }
      case 0xa8: {
        k1 = 0x07;
        break;
      }
      case 0xa9: {
        k1 = 0x68;
        break;
      }
      case 0xaa: {
        k1 = 0x2a;
        break;
      }
      case 0xab: {
        k1 = 0x27;
        break;
      }
      case 0xac: {
        k1 = 0x88;
        break;
      }
      case 0xad: {
        k1 = 0xc8;
        break;
      }
      case 0xae: {
        k1 = 0x05;
        break;
      }
      case 0xaf: {
        k1 = 0xb4;
        break;
      }
      case 0xb0: {
        k1 = 0xe2;
        break;
      }
      case 0xb1: {
        k1 = 0x0f;
        break;
      }
      case 0xb2: {
        k1 = 0xbd;
        break;
      }
      case 0xb3: {
        k1 = 0x87;
        break;
      }
      case 0xb4: {
        k1 = 0x1a;
        break;
      }
      case 0xb5: {
        k1 = 0x23;
        break;
      }
      case 0xb6: {
        k1 = 0x8d;
        break;
      }
      case 0xb7: {
        k1 = 0xed;
        break;
      }
      case 0xb8: {
        k1 = 0x59;
        break;
      }
      case 0xb9: {
        k1 = 0x6a;
        break;
      }
      case 0xba: {
        k1 = 0x7e;
        break;
      }
      case 0xbb: {
        k1 = 0x9e;
        break;
      }
      case 0xbc: {
        k1 = 0x82;
        break;
      }
      case 0xbd: {
        k1 = 0x95;
        break;
      }
      case 0xbe: {
        k1 = 0xd0;
        break;
      }
      case 0xbf: {
        k1 = 0xac;
        break;
      }
      case 0xc0: {
        k1 = 0x03;
        break;
      }
      case 0xc1: {
        k1 = 0xea;
        break;
      }
      case 0xc2: {
        k1 = 0x9c;
        break;
      }
      case 0xc3: {
        k1 = 0xb5;
        break;
      }
      case 0xc4: {
        k1 = 0x97;
        break;
      }
      case 0xc5: {
        k1 = 0xf1;
        break;
      }
      case 0xc6: {
        k1 = 0x65;
        break;
      }
      case 0xc7: {
        k1 = 0xf9;
        break;
      }
      case 0xc8: {
        k1 = 0xd6;
        break;
      }
      case 0xc9: {
        k1 = 0xb9;
        break;
      }
      case 0xca: {
        k1 = 0x49;
        break;
      }
      case 0xcb: {
        k1 = 0x51;
        break;
      }
      case 0xcc: {
        k1 = 0x10;
        break;
      }
      case 0xcd: {
        k1 = 0xf5;
        break;
      }
      case 0xce: {
        k1 = 0xe1;
        break;
      }
      case 0xcf: {
        k1 = 0xe8;
        break;
      }
      case 0xd0: {
        k1 = 0x5b;
        break;
      }
      case 0xd1: {
        k1 = 0x57;
        break;
      }
      case 0xd2: {
        k1 = 0x39;
        break;
      }
      case 0xd3: {
        k1 = 0xae;
        break;
      }
      case 0xd4: {
        k1 = 0x90;
        break;
      }
      case 0xd5: {
        k1 = 0x72;
        break;
      }
      case 0xd6: {
        k1 = 0x74;
        break;
      }
      case 0xd7: {
        k1 = 0xaa;
        break;
      }
      case 0xd8: {
        k1 = 0xd2;
        break;
      }
      case 0xd9: {
        k1 = 0x4b;
        break;
      }
      case 0xda: {
        k1 = 0x54;
        break;
      }
      case 0xdb: {
        k1 = 0x52;
        break;
      }
      case 0xdc: {
        k1 = 0x28;
        break;
      }
      case 0xdd: {
        k1 = 0x11;
        break;
      }
      case 0xde: {
        k1 = 0x7c;
        break;
      }
      case 0xdf: {
        k1 = 0x98;
        break;
      }
      case 0xe0: {
        k1 = 0x60;
        break;
      }
      case 0xe1: {
        k1 = 0xc9;
        break;
      }
      case 0xe2: {
        k1 = 0xee;
        break;
      }
      case 0xe3: {
        k1 = 0xb3;
        break;
      }
      case 0xe4: {
        k1 = 0xfb;
        break;
      }
      case 0xe5: {
        k1 = 0x5f;
        break;
      }
      case 0xe6: {
        k1 = 0x96;
        break;
      }
      case 0xe7: {
        k1 = 0x19;
        break;
      }
      case 0xe8: {
        k1 = 0xbc;
        break;
      }
      case 0xe9: {
        k1 = 0x83;
        break;
      }
      case 0xea: {
        k1 = 0x73;
        break;
      }
      case 0xeb: {
        k1 = 0x81;
        break;
      }
      case 0xec: {
        k1 = 0xb6;
        break;
      }
      case 0xed: {
        k1 = 0xc7;
        break;
      }
      case 0xee: {
        k1 = 0x20;
        break;
      }
      case 0xef: {
        k1 = 0x6d;
        break;
      }
      case 0xf0: {
        k1 = 0xdb;
        break;
      }
      case 0xf1: {
        k1 = 0xcd;
        break;
      }
      case 0xf2: {
        k1 = 0xd9;
        break;
      }
      case 0xf3: {
        k1 = 0xc6;
        break;
      }
      case 0xf4: {
        k1 = 0x50;
        break;
      }
      case 0xf5: {
        k1 = 0xeb;
        break;
      }
      case 0xf6: {
        k1 = 0xb7;
        break;
      }
      case 0xf7: {
        k1 = 0x24;
        break;
      }
      case 0xf8: {
        k1 = 0x0b;
        break;
      }
      case 0xf9: {
        k1 = 0x7a;
        break;
      }
      case 0xfa: {
        k1 = 0x70;
        break;
      }
      case 0xfb: {
        k1 = 0x44;
        break;
      }
      case 0xfc: {
        k1 = 0xf7;
        break;
      }
      case 0xfd: {
        k1 = 0x8a;
        break;
      }
      case 0xfe: {
        k1 = 0x55;
        break;
      }
      default: {
        k1 = 0x4d;
        break;
      }
    }
    // The seeds are combined by XOR, so swapping seedA and seedB gives the same keys. Only the low
    // 16 bits of the result matter below.
    final int mixed = seedA ^ seedB;
    // Low and high byte of the mixed seeds, each offset by the table key and wrapped into 0..255:
    final int k1_signed = (mixed & 0xFF) - k1;
    // (mixed & 0xFFFF) >>> 8 is bits 8 to 15 of mixed. For example, if the low byte of mixed is
    // 0x10 and k1 is 0x30, k1_signed is -0x20, and the wrap below turns it into p = 0xE0.
    final int k2_signed = ((mixed & 0xFFFF) >>> 8) - k1;
    int p;
    // Adding 256 once is enough, because each difference lies in -255..255.
    p = k1_signed < 0 ? k1_signed + 256 : k1_signed;
    int q;
    q = k2_signed < 0 ? k2_signed + 256 : k2_signed;
    // Even and odd positions each use their own rolling key:
    for (int i = 0; i < c.length; i++) {
      if (i % 2 == 0) {
        c[i] = (char) (c[i] ^ p);
        // After the XOR, c[i] holds the decoded character. The next even key is the old key
        // rotated right by 3 within 8 bits, XORed with that decoded character and cut to 8 bits.
        // For example, p = 0x01 rotates to 0x20 (0x01 >>> 3 is 0, 0x01 << 5 is 0x20), and a
        // decoded 0x41 then gives 0x61.
        p = ((p >>> 3 | p << 5) ^ c[i]) & 0xFF;
      } else {
        c[i] = (char) (c[i] ^ q);
        // Odd positions update q the same way, independently of p. A change in one even character
        // therefore alters every later even character but no odd ones.
        q = ((q >>> 3 | q << 5) ^ c[i]) & 0xFF;
      }
    }
    final String decoded = new String(c);
    // Interning makes equal decoded strings share one instance. The cached instance is what gets
    // returned, so repeated calls for an index return the same object.
    decodedStrings[idx] = decoded.intern();
    return decodedStrings[idx];
  }

  // Throws the given throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the compiler treats the throw as T while the
    // actual throwable is thrown as-is at run time. The RuntimeException return type lets a caller
    // write throw rethrow$(e) to end a branch.
    throw (T) thrown;
  }
}
