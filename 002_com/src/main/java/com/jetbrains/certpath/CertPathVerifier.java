package com.jetbrains.certpath;

import com.intellij.ide.account.AccountSettings;
import com.intellij.internal.guard.flow.GuardException;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.crypto.session.CryptoProvider;
import com.jetbrains.crypto.session.ResultHolder;
import com.jetbrains.crypto.session.engine.params.rsa.keys.RsaParams;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertPathVerifier {

    public CertPathVerifier(CryptoProvider provider) {
        this.provider = provider;
    }

    @NotNull
    protected Object loadCertificate(int keyHigh, char keyMid, short keyLow) throws Exception {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] factoryArgs = ReflectionBridge.args(decodeString(-2101969590 - -(char) -10352, 2101969590 - (char) -23190,
                    (int) key));
            Method getFactory = ReflectionBridge.method(-1415349398757323472L, key);
            Object factory;
            try {
                factory = getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object providerValue = ReflectionBridge.field(-1414308490927897370L, key).get(this);
            Object[] certificateArgs = ReflectionBridge.args(new ByteArrayInputStream((byte[]) ReflectionBridge.field(-1276049693362610378L,
                    key).get(providerValue)));
            Method generateCertificate = ReflectionBridge.method(-1415815768996056351L, key);
            try {
                return (Certificate) generateCertificate.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    public final Object validateCertificatePath(long key, byte[] certificateBytes, Collection intermediates, boolean keepDefaults) throws Exception {
        try {
            long certificateKey = key ^ 0x5c12e66c759L;
            int certificateKeyHigh = (int) (certificateKey >>> 32);
            int certificateKeyMid = (int) (certificateKey << 32 >>> 48);
            int certificateKeyLow = (int) (certificateKey << 48 >>> 48);
            long providerKey = key ^ 0x36bbd0821d37L;
            long paramsKey = key ^ 0xcdbb7b51dbcL;
            long verifyKey = key ^ 0x1c136716f7a3L;
            int verifyKeyHigh = (int) (verifyKey >>> 32);
            int verifyKeyMid = (int) (verifyKey << 32 >>> 48);
            int verifyKeyLow = (int) (verifyKey << 48 >>> 48);
            long resultKey = key ^ 0x50628a128dc0L;
            int[] keySnapshot = getKeys();
            Object[] factoryArgs = ReflectionBridge.args(decodeString(-1395502290 + -(char) -16468,
                    -1395502290 + -(char) -31835, (int) key));
            Method getFactory = ReflectionBridge.method(3099231879403342441L, key);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object providerValue = ReflectionBridge.field(3100262333403513791L, key).get(this);
            Object[] crlArgs = ReflectionBridge.args(new ByteArrayInputStream((byte[]) ReflectionBridge.field(2959202214103115255L,
                    key).get(providerValue)));
            Method generateCrls = ReflectionBridge.method(3099400839078973339L, key);
            Collection crls;
            try {
                crls = (Collection) generateCrls.invoke(factory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certificateArgs = ReflectionBridge.args(new ByteArrayInputStream(certificateBytes));
            Method generateCertificate = ReflectionBridge.method(3099328450862855608L, key);
            Object generated;
            try {
                generated = generateCertificate.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate certificate = (X509Certificate) generated;
            Set certificates = new HashSet<>();
            certificates.add(certificate);
            boolean valid = false;
            int failureCode = 0;
            try {
                Object[] rootArgs = ReflectionBridge.args(certificateKeyHigh, (char) certificateKeyMid, (short) certificateKeyLow);
                Method loadRoot = ReflectionBridge.method(3100193049913600856L, key);
                Object rootValue;
                try {
                    rootValue = loadRoot.invoke(this, rootArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                X509Certificate root = (X509Certificate) rootValue;
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionBridge.args(certificate);
                Method setSelectorCertificate = ReflectionBridge.method(3099533914227292264L, key);
                try {
                    setSelectorCertificate.invoke(selector, selectorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(root,
                        null)), selector);
                configured:
                {
                    PKIXBuilderParameters target;
                    Object value;
                    applyValue:
                    {
                        readFromCertificate:
                        {
                            Exception failure;
                            try {
                                target = parameters;
                                value = keySnapshot;
                                if (key < 0L) {
                                    break applyValue;
                                }
                                if (value != null) {
                                    break readFromCertificate;
                                }
                                try {
                                    Object[] revocationArgs = ReflectionBridge.args(false);
                                    Method setRevocation = ReflectionBridge.method(3099490273762479758L, key);
                                    try {
                                        setRevocation.invoke(target, revocationArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!keepDefaults) {
                                        target = parameters;
                                        break readFromCertificate;
                                    }
                                    break configured;
                                } catch (Exception e) {
                                    failure = e;
                                }
                            } catch (Exception e) {
                                try {
                                    throw passException(e);
                                } catch (Exception e2) {
                                    failure = e2;
                                }
                            }
                            throw passException(failure);
                        }
                        Object[] readArgs = ReflectionBridge.noArgs();
                        Method readValue = ReflectionBridge.method(3098575483361625496L, key);
                        try {
                            value = readValue.invoke(certificate, readArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] valueArgs = ReflectionBridge.args(value);
                    Method setValue = ReflectionBridge.method(3098493771341532710L, key);
                    try {
                        setValue.invoke(target, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Iterator iterator = intermediates.iterator();
                building:
                while (true) {
                    Object builder;
                    builderReady:
                    {
                        builderLookup:
                        {
                            if (iterator.hasNext()) {
                                byte[] encoded = (byte[]) iterator.next();
                                do {
                                    try {
                                        Object[] intermediateArgs = ReflectionBridge.args(new ByteArrayInputStream(encoded));
                                        Method generate = ReflectionBridge.method(3099328450862855608L, key);
                                        Certificate intermediate;
                                        try {
                                            intermediate = (Certificate) generate.invoke(factory, intermediateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        certificates.add(intermediate);
                                        builder = keySnapshot;
                                        if (key <= 0L) {
                                            break builderReady;
                                        }
                                        if (builder != null) {
                                            break builderLookup;
                                        }
                                        if (keySnapshot == null) {
                                            continue building;
                                        }
                                    } catch (Exception e) {
                                        throw passException(e);
                                    }
                                } while (key < 0L);
                            }
                            Object[] storeArgs = ReflectionBridge.args(decodeString(-1395502290 + -(char) -16467,
                                    -1395502290 - 31748, (int) key), new CollectionCertStoreParameters(certificates));
                            Method getStore = ReflectionBridge.method(3100395372449749454L, key);
                            Object store;
                            try {
                                store = getStore.invoke(null, storeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] addStoreArgs = ReflectionBridge.args(store);
                            Method addStore = ReflectionBridge.method(3098710663377847164L, key);
                            try {
                                addStore.invoke(parameters, addStoreArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Object[] builderArgs = ReflectionBridge.args(decodeString(-1395502290 + -(char) -16466,
                                -1395502290 + -(char) -23522, (int) key));
                        Method getBuilder = ReflectionBridge.method(3100357427198746639L, key);
                        try {
                            builder = getBuilder.invoke(null, builderArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] buildArgs = ReflectionBridge.args(parameters);
                    Method build = ReflectionBridge.method(3098644530198800156L, key);
                    Object buildResult;
                    try {
                        buildResult = build.invoke(builder, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] pathArgs = ReflectionBridge.noArgs();
                    Method getCertPath = ReflectionBridge.method(3098891052939410847L, key);
                    CertPath path;
                    try {
                        path = (CertPath) getCertPath.invoke(buildResult, pathArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Exception validationFailure;
                    validation:
                    {
                        boolean pathValid;
                        try {
                            Object validator = path;
                            if (key >= 0L) {
                                if (validator == null) {
                                    break;
                                }
                                try {
                                    Object[] validatorArgs = ReflectionBridge.args(decodeString(-1395502290 + -(char) -16473,
                                            1395502290 + (char) -27148, (int) key));
                                    Method getValidator = ReflectionBridge.method(3100544553197627982L, key);
                                    try {
                                        validator = getValidator.invoke(null, validatorArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Exception e) {
                                    validationFailure = e;
                                    break validation;
                                }
                            }
                            try {
                                Object[] validateArgs = ReflectionBridge.args(path, parameters);
                                Method validate = ReflectionBridge.method(3098807474527985990L, key);
                                try {
                                    pathValid = (CertPathValidatorResult) validate.invoke(validator, validateArgs) != null;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Exception e) {
                                validationFailure = e;
                                break validation;
                            }
                        } catch (Exception e) {
                            try {
                                throw passException(e);
                            } catch (Exception e2) {
                                validationFailure = e2;
                                break validation;
                            }
                        }
                        valid = pathValid;
                        Object[] listArgs = ReflectionBridge.noArgs();
                        Method getCertificates = ReflectionBridge.method(3098982831670861852L, key);
                        List pathCertificates;
                        try {
                            pathCertificates = (List) getCertificates.invoke(path, listArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        List checked;
                        try {
                            checked = pathCertificates;
                            if (keySnapshot == null) {
                                if (checked == null) {
                                    break;
                                }
                                checked = pathCertificates;
                            }
                        } catch (Exception e) {
                            throw passException(e);
                        }
                        if (!checked.isEmpty()) {
                            List chain = new ArrayList<>(pathCertificates);
                            chain.add(root);
                            X509Certificate previous = null;
                            Iterator chainIterator = chain.iterator();
                            int[] snapshot;
                            do {
                                if (!chainIterator.hasNext()) {
                                    break;
                                }
                                Certificate element = (Certificate) chainIterator.next();
                                X509Certificate current = (X509Certificate) X509Certificate.class
                                        .cast(element);
                                step:
                                {
                                    Object keySource;
                                    keyReady:
                                    {
                                        keyLookup:
                                        {
                                            Exception stepFailure;
                                            issuerKey:
                                            {
                                                firstCertificate:
                                                {
                                                    Exception lookupFailure;
                                                    try {
                                                        if (key < 0L || keySnapshot != null) {
                                                            break;
                                                        }
                                                        try {
                                                            keySource = previous;
                                                            if (key >= 0L) {
                                                                if (keySnapshot == null) {
                                                                    if (keySource == null) {
                                                                        break firstCertificate;
                                                                    }
                                                                    break issuerKey;
                                                                }
                                                                break keyLookup;
                                                            }
                                                            break keyReady;
                                                        } catch (Exception e) {
                                                            lookupFailure = e;
                                                        }
                                                    } catch (Exception e) {
                                                        try {
                                                            throw passException(e);
                                                        } catch (Exception e2) {
                                                            lookupFailure = e2;
                                                        }
                                                    }
                                                    throw passException(lookupFailure);
                                                }
                                                previous = current;
                                                try {
                                                    snapshot = keySnapshot;
                                                    if (key <= 0L) {
                                                        continue;
                                                    }
                                                    if (snapshot == null) {
                                                        break step;
                                                    }
                                                } catch (Exception e) {
                                                    stepFailure = e;
                                                    throw passException(stepFailure);
                                                }
                                            }
                                            try {
                                                keySource = current;
                                                break keyLookup;
                                            } catch (Exception e) {
                                                stepFailure = e;
                                            }
                                            throw passException(stepFailure);
                                        }
                                        Object[] keyArgs = ReflectionBridge.noArgs();
                                        Method getPublicKey = ReflectionBridge.method(3132694869228782089L, key);
                                        try {
                                            keySource = getPublicKey.invoke(keySource, keyArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    PublicKey publicKey = (PublicKey) keySource;
                                    Object[] algorithmArgs = ReflectionBridge.noArgs();
                                    Method getAlgorithm = ReflectionBridge.method(3100448771182632374L, key);
                                    String algorithm;
                                    try {
                                        algorithm = (String) getAlgorithm.invoke(previous, algorithmArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] providerArgs = ReflectionBridge.args(providerKey, algorithm);
                                    Method resolveProvider = ReflectionBridge.method(3113171445903656825L, key);
                                    CryptoProvider algorithmProvider;
                                    try {
                                        algorithmProvider = (CryptoProvider) resolveProvider.invoke(null, providerArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    signatureChecked:
                                    {
                                        Object signatureSource;
                                        signatureReady:
                                        {
                                            standardSignature:
                                            {
                                                boolean rsaVerified;
                                                customVerified:
                                                {
                                                    Exception customFailure;
                                                    customFailed:
                                                    {
                                                        Exception providerFailure;
                                                        try {
                                                            signatureSource = algorithmProvider;
                                                            if (key <= 0L) {
                                                                break signatureReady;
                                                            }
                                                            if (signatureSource == null) {
                                                                break standardSignature;
                                                            }
                                                            try {
                                                                rsaVerified = publicKey instanceof RSAPublicKey;
                                                                if (keySnapshot == null) {
                                                                    try {
                                                                        if (rsaVerified) {
                                                                            RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(publicKey);
                                                                            Object[] modulusArgs = ReflectionBridge.noArgs();
                                                                            Method getModulus = ReflectionBridge.method(3113300513197991804L,
                                                                                    key);
                                                                            BigInteger modulus;
                                                                            try {
                                                                                modulus = (BigInteger) getModulus.invoke(modulusKey,
                                                                                        modulusArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(publicKey);
                                                                            Object[] exponentArgs = ReflectionBridge.noArgs();
                                                                            Method getExponent = ReflectionBridge.method(3113466040006419649L,
                                                                                    key);
                                                                            BigInteger exponent;
                                                                            try {
                                                                                exponent = (BigInteger) getExponent.invoke(exponentKey,
                                                                                        exponentArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            RsaParams rsaParams = new RsaParams(false,
                                                                                    paramsKey, modulus, exponent);
                                                                            Object[] tbsArgs = ReflectionBridge.noArgs();
                                                                            Method getTbs = ReflectionBridge.method(3100671847041946687L,
                                                                                    key);
                                                                            byte[] tbs;
                                                                            try {
                                                                                tbs = (byte[]) getTbs.invoke(previous,
                                                                                        tbsArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            char keyMid = (char) verifyKeyMid;
                                                                            short keyLow = (short) verifyKeyLow;
                                                                            Object[] signatureBytesArgs = ReflectionBridge.noArgs();
                                                                            Method getSignatureBytes = ReflectionBridge.method(3100598675282464666L,
                                                                                    key);
                                                                            byte[] signatureBytes;
                                                                            try {
                                                                                signatureBytes = (byte[]) getSignatureBytes.invoke(previous,
                                                                                        signatureBytesArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            Object[] verifyArgs = ReflectionBridge.args(verifyKeyHigh,
                                                                                    algorithmProvider, rsaParams, keyMid, keyLow, tbs, signatureBytes);
                                                                            Method verifyCustom = ReflectionBridge.method(3113435043575739192L,
                                                                                    key);
                                                                            try {
                                                                                rsaVerified = (Boolean) verifyCustom.invoke(null, verifyArgs);
                                                                                break customVerified;
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                        }
                                                                        break standardSignature;
                                                                    } catch (Exception e) {
                                                                        customFailure = e;
                                                                        break customFailed;
                                                                    }
                                                                }
                                                                break customVerified;
                                                            } catch (Exception e) {
                                                                providerFailure = e;
                                                            }
                                                        } catch (Exception e) {
                                                            try {
                                                                throw passException(e);
                                                            } catch (Exception e2) {
                                                                providerFailure = e2;
                                                            }
                                                        }
                                                        try {
                                                            throw passException(providerFailure);
                                                        } catch (Exception e) {
                                                            customFailure = e;
                                                        }
                                                    }
                                                    throw passException(customFailure);
                                                }
                                                valid = rsaVerified;
                                                if (key < 0L || keySnapshot == null) {
                                                    break signatureChecked;
                                                }
                                            }
                                            Object[] signatureArgs = ReflectionBridge.args(algorithm);
                                            Method getSignature = ReflectionBridge.method(3076629640438654017L,
                                                    key);
                                            try {
                                                signatureSource = getSignature.invoke(null, signatureArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        }
                                        Signature signature = (Signature) signatureSource;
                                        Object[] initArgs = ReflectionBridge.args(publicKey);
                                        Method initVerify = ReflectionBridge.method(3099709029657155796L, key);
                                        try {
                                            initVerify.invoke(signature, initArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] tbsArgs = ReflectionBridge.noArgs();
                                        Method getTbs = ReflectionBridge.method(3100671847041946687L, key);
                                        byte[] tbs;
                                        try {
                                            tbs = (byte[]) getTbs.invoke(previous, tbsArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] updateArgs = ReflectionBridge.args(tbs);
                                        Method update = ReflectionBridge.method(3077046238406935263L, key);
                                        try {
                                            update.invoke(signature, updateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] signatureBytesArgs = ReflectionBridge.noArgs();
                                        Method getSignatureBytes = ReflectionBridge.method(3100598675282464666L, key);
                                        byte[] signatureBytes;
                                        try {
                                            signatureBytes = (byte[]) getSignatureBytes.invoke(previous, signatureBytesArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] verifyArgs = ReflectionBridge.args(signatureBytes);
                                        Method verify = ReflectionBridge.method(3076957044546326202L, key);
                                        try {
                                            valid = (Boolean) verify.invoke(signature, verifyArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    boolean accepted;
                                    keyChecked:
                                    {
                                        keyAccepted:
                                        {
                                            keyRejected:
                                            {
                                                Exception innerFailure;
                                                failedInner:
                                                {
                                                    Exception rsaFailure;
                                                    failedRsa:
                                                    {
                                                        Exception typeFailure;
                                                        failedKeyType:
                                                        {
                                                            Exception checkFailure;
                                                            try {
                                                                accepted = valid;
                                                                if (keySnapshot != null) {
                                                                    break keyChecked;
                                                                }
                                                                try {
                                                                    if (accepted) {
                                                                        try {
                                                                            accepted = publicKey instanceof RSAPublicKey;
                                                                            if (keySnapshot == null) {
                                                                                try {
                                                                                    if (accepted) {
                                                                                        try {
                                                                                            RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(publicKey);
                                                                                            Object[] exponentArgs = ReflectionBridge.noArgs();
                                                                                            Method getExponent = ReflectionBridge.method(3113466040006419649L,
                                                                                                    key);
                                                                                            Object exponent;
                                                                                            try {
                                                                                                exponent = getExponent.invoke(exponentKey, exponentArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(publicKey);
                                                                                            Object[] modulusArgs = ReflectionBridge.noArgs();
                                                                                            Method getModulus = ReflectionBridge.method(3113300513197991804L,
                                                                                                    key);
                                                                                            Object modulus;
                                                                                            try {
                                                                                                modulus = getModulus.invoke(modulusKey, modulusArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            Object[] testArgs = ReflectionBridge.args(exponent,
                                                                                                    modulus);
                                                                                            Method createTest = ReflectionBridge.method(3099665689986765228L,
                                                                                                    key);
                                                                                            Supplier test;
                                                                                            try {
                                                                                                test = (Supplier) createTest.invoke(null,
                                                                                                        testArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            accepted = (Boolean) test.get();
                                                                                            if (keySnapshot != null) {
                                                                                                break keyChecked;
                                                                                            }
                                                                                            if (!accepted) {
                                                                                                break keyRejected;
                                                                                            }
                                                                                        } catch (Exception e) {
                                                                                            innerFailure = e;
                                                                                            break failedInner;
                                                                                        }
                                                                                    }
                                                                                    break keyAccepted;
                                                                                } catch (Exception e) {
                                                                                    rsaFailure = e;
                                                                                    break failedRsa;
                                                                                }
                                                                            }
                                                                            break keyChecked;
                                                                        } catch (Exception e) {
                                                                            typeFailure = e;
                                                                            break failedKeyType;
                                                                        }
                                                                    }
                                                                    break keyAccepted;
                                                                } catch (Exception e) {
                                                                    checkFailure = e;
                                                                }
                                                            } catch (Exception e) {
                                                                try {
                                                                    throw passException(e);
                                                                } catch (Exception e2) {
                                                                    checkFailure = e2;
                                                                }
                                                            }
                                                            try {
                                                                throw passException(checkFailure);
                                                            } catch (Exception e) {
                                                                typeFailure = e;
                                                            }
                                                        }
                                                        try {
                                                            throw passException(typeFailure);
                                                        } catch (Exception e) {
                                                            rsaFailure = e;
                                                        }
                                                    }
                                                    try {
                                                        throw passException(rsaFailure);
                                                    } catch (Exception e) {
                                                        innerFailure = e;
                                                    }
                                                }
                                                throw passException(innerFailure);
                                            }
                                            valid = false;
                                            failureCode = 1;
                                        }
                                        accepted = valid;
                                    }
                                    if (!accepted) {
                                        break;
                                    }
                                    previous = current;
                                }
                                snapshot = keySnapshot;
                            } while (snapshot == null);
                        }
                        break;
                    }
                    throw passException(validationFailure);
                }
            } catch (Exception e) {
                valid = false;
                failureCode = 2;
            }
            Exception revocationFailure;
            revocation:
            {
                try {
                    if (key < 0L || !valid) {
                        break revocation;
                    }
                } catch (Exception e) {
                    try {
                        throw passException(e);
                    } catch (Exception e2) {
                        revocationFailure = e2;
                        throw passException(revocationFailure);
                    }
                }
                Iterator crlIterator = crls.iterator();
                nextCrl:
                while (true) {
                    boolean hasNext = crlIterator.hasNext();
                    crlEntry:
                    while (true) {
                        Object entry = null;
                        int crlsDone;
                        if (hasNext) {
                            entry = crlIterator.next();
                            crlsDone = 0;
                        } else {
                            crlsDone = 1;
                        }
                        crlState:
                        while (true) {
                            if (crlsDone != 0) {
                                try {
                                    Object[] resultArgs = ReflectionBridge.args(resultKey, certificate);
                                    Method createResult = ReflectionBridge.method(3055467199289955603L, key);
                                    try {
                                        entry = (ResultHolder) createResult.invoke(null, resultArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (key > 0L) {
                                        int size = AccountSettings.isValid() ? 1 : 0;
                                        if (key >= 0L) {
                                            if (size != 0) {
                                                return entry;
                                            }
                                            size = 4;
                                        }
                                        setKeys(new int[size]);
                                        return entry;
                                    }
                                } catch (Exception e) {
                                    throw passException(e);
                                }
                                crlsDone = 0;
                                continue;
                            }
                            CRL crl = (CRL) entry;
                            Iterator certificateIterator = certificates.iterator();
                            nextCertificate:
                            while (true) {
                                hasNext = certificateIterator.hasNext();
                                while (true) {
                                    Object candidate = null;
                                    int certificatesDone;
                                    if (hasNext) {
                                        candidate = certificateIterator.next();
                                        certificatesDone = 0;
                                    } else {
                                        certificatesDone = 1;
                                    }
                                    while (true) {
                                        if (certificatesDone != 0) {
                                            candidate = keySnapshot;
                                            if (key > 0L) {
                                                if (candidate != null) {
                                                    crlsDone = 1;
                                                    continue crlState;
                                                }
                                                continue nextCrl;
                                            }
                                            certificatesDone = 0;
                                            continue;
                                        }
                                        Object[] revokedArgs = ReflectionBridge.args((Certificate) candidate);
                                        Method isRevoked = ReflectionBridge.method(3098903564238375585L, key);
                                        try {
                                            hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (keySnapshot != null) {
                                            continue crlEntry;
                                        }
                                        try {
                                            if (key <= 0L) {
                                                break;
                                            }
                                            if (hasNext) {
                                                throw new PathException(this,
                                                        decodeString(-1395502290 + -(char) -16470, -1395502290 - 25266, (int) key));
                                            }
                                        } catch (Exception e) {
                                            throw passException(e);
                                        }
                                        if (keySnapshot == null) {
                                            continue nextCertificate;
                                        }
                                        certificatesDone = 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String suffix;
            try {
                suffix = failureCode > 0 ? decodeString(-1395502290 + -(char) -16472, 1395502290 + 29710, (int) key) + failureCode + "" : "";
            } catch (Exception e) {
                revocationFailure = e;
                throw passException(revocationFailure);
            }
            throw new ValidationException(this, decodeString(-1395502290 + -(char) -16471, -1395502290 + -(char) -29012, (int) key) + suffix);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Supplier<Boolean> newPrimalityTest(BigInteger base, BigInteger mod) {
        return () -> {
            try {
                long key = 71516810228022L;
                long powKey = key ^ 0x292d99ba75d6L;
                int[] keySnapshot = getKeys();
                Object[] bitLengthArgs = ReflectionBridge.noArgs();
                Method getBitLength = ReflectionBridge.method(-5593774975217468045L, key);
                int bitLength;
                try {
                    bitLength = (Integer) getBitLength.invoke(mod, bitLengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger random = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
                boolean result;
                decided:
                {
                    rejected:
                    {
                        compared:
                        {
                            GuardException guardFailure;
                            try {
                                Object[] firstArgs = ReflectionBridge.args(random);
                                Method first = ReflectionBridge.method(-5593834010489895107L, key);
                                Object firstValue;
                                try {
                                    firstValue = first.invoke(mod, firstArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] secondArgs = ReflectionBridge.args(mod);
                                Method second = ReflectionBridge.method(-5597648338999601791L, key);
                                Object secondValue;
                                try {
                                    secondValue = second.invoke(firstValue, secondArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] equalsArgs = ReflectionBridge.args(secondValue);
                                Method equals = ReflectionBridge.method(-5597782738015366104L, key);
                                try {
                                    result = (Boolean) equals.invoke(random, equalsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (keySnapshot != null) {
                                    break compared;
                                }
                                if (!result) {
                                    break rejected;
                                }
                            } catch (GuardException g) {
                                try {
                                    throw passException(g);
                                } catch (GuardException g2) {
                                    guardFailure = g2;
                                    throw passException(guardFailure);
                                }
                            }
                            try {
                                Object[] powArgs = ReflectionBridge.args(base, mod);
                                Method pow = ReflectionBridge.method(-5593633887044129988L, key);
                                Object expected;
                                try {
                                    expected = pow.invoke(random, powArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] exponentArgs = ReflectionBridge.args(random, base, mod, powKey);
                                Method exponentiate = ReflectionBridge.method(-5593691251694090852L, key);
                                Object actual;
                                try {
                                    actual = exponentiate.invoke(null, exponentArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] equalsArgs = ReflectionBridge.args(actual);
                                Method equals = ReflectionBridge.method(-5597782738015366104L, key);
                                try {
                                    result = (Boolean) equals.invoke(expected, equalsArgs);
                                    break compared;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (GuardException g) {
                                guardFailure = g;
                            }
                            throw passException(guardFailure);
                        }
                        try {
                            if (keySnapshot != null) {
                                break decided;
                            }
                            if (result) {
                                result = true;
                                break decided;
                            }
                        } catch (GuardException g) {
                            throw passException(g);
                        }
                    }
                    result = false;
                }
                return result;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        };
    }

    private static Object modularExponent(BigInteger base, BigInteger exponent, BigInteger modulus, long key) {
        try {
            int[] keySnapshot = getKeys();
            Object value;
            initialized:
            {
                notTrivial:
                {
                    GuardException guardFailure;
                    try {
                        value = (BigInteger) ReflectionBridge.field(-4069343718590164435L, key).get(null);
                        if (key >= 0L) {
                            if (keySnapshot != null) {
                                break initialized;
                            }
                            Object[] compareArgs = ReflectionBridge.args(modulus);
                            Method compare = ReflectionBridge.method(-4069416300131278338L, key);
                            try {
                                value = compare.invoke(value, compareArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        boolean trivial = (Boolean) value;
                        if (!trivial) {
                            break notTrivial;
                        }
                    } catch (GuardException g) {
                        try {
                            throw passException(g);
                        } catch (GuardException g2) {
                            guardFailure = g2;
                            throw passException(guardFailure);
                        }
                    }
                    try {
                        return (BigInteger) ReflectionBridge.field(-4069197023435352536L, key).get(null);
                    } catch (GuardException g) {
                        guardFailure = g;
                    }
                    throw passException(guardFailure);
                }
                value = (BigInteger) ReflectionBridge.field(-4069343718590164435L, key).get(null);
            }
            Object result = value;
            Object[] reduceArgs = ReflectionBridge.args(modulus);
            Method reduce = ReflectionBridge.method(-4069282278790537129L, key);
            BigInteger power;
            try {
                power = (BigInteger) reduce.invoke(base, reduceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] compareArgs = ReflectionBridge.args(ReflectionBridge.field(-4069197023435352536L,
                        key).get(null));
                Method compare = ReflectionBridge.method(-4069032191922559979L, key);
                int comparison;
                try {
                    comparison = (Integer) compare.invoke(exponent, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int finished;
                if (comparison > 0) {
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    Object current;
                    if (finished == 0) {
                        int shift;
                        shifted:
                        {
                            GuardException guardFailure;
                            try {
                                current = exponent;
                                if (keySnapshot != null) {
                                    return current;
                                }
                                shift = 0;
                                if (keySnapshot != null) {
                                    break shifted;
                                }
                            } catch (GuardException g) {
                                try {
                                    throw passException(g);
                                } catch (GuardException g2) {
                                    guardFailure = g2;
                                    throw passException(guardFailure);
                                }
                            }
                            bitClear:
                            {
                                try {
                                    Object[] bitArgs = ReflectionBridge.args(shift);
                                    Method testBit = ReflectionBridge.method(-4069100841556443605L, key);
                                    boolean bitSet;
                                    try {
                                        bitSet = (Boolean) testBit.invoke(current, bitArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!bitSet) {
                                        break bitClear;
                                    }
                                } catch (GuardException g) {
                                    guardFailure = g;
                                    throw passException(guardFailure);
                                }
                                Object[] multiplyArgs = ReflectionBridge.args(power);
                                Method multiply = ReflectionBridge.method(-4068910006307026358L, key);
                                Object product;
                                try {
                                    product = multiply.invoke(result, multiplyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] modArgs = ReflectionBridge.args(modulus);
                                Method mod = ReflectionBridge.method(-4069282278790537129L, key);
                                try {
                                    result = (BigInteger) mod.invoke(product, modArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            current = exponent;
                            shift = 1;
                        }
                        Object[] shiftArgs = ReflectionBridge.args(shift);
                        Method shiftRight = ReflectionBridge.method(-4068964997653436208L, key);
                        BigInteger shiftedExponent;
                        try {
                            shiftedExponent = (BigInteger) shiftRight.invoke(current, shiftArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        exponent = shiftedExponent;
                        Object[] squareArgs = ReflectionBridge.args(power);
                        Method square = ReflectionBridge.method(-4068910006307026358L, key);
                        Object squared;
                        try {
                            squared = square.invoke(power, squareArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] modArgs = ReflectionBridge.args(modulus);
                        Method mod = ReflectionBridge.method(-4069282278790537129L, key);
                        BigInteger reduced;
                        try {
                            reduced = (BigInteger) mod.invoke(squared, modArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        power = reduced;
                        if (keySnapshot != null) {
                            finished = 1;
                            continue;
                        }
                        break;
                    }
                    if (key >= 0L) {
                        current = result;
                        return current;
                    }
                    finished = 0;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Exception passException(Exception exception) {
        return exception;
    }

    public static void setKeys(int[] newKeys) {
        keys = newKeys;
    }

    public static int[] getKeys() {
        return keys;
    }

    // Decrypts an entry of the string table once and caches the result.
    private static String decodeString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffbbe1) & 0xffff;
        if (stringCache[slot] == null) {
            char[] chars = stringTable[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 114;
                    break;
                case 1:
                    shift = 44;
                    break;
                case 2:
                    shift = 252;
                    break;
                case 3:
                    shift = 82;
                    break;
                case 4:
                    shift = 235;
                    break;
                case 5:
                    shift = 190;
                    break;
                case 6:
                    shift = 153;
                    break;
                case 7:
                    shift = 8;
                    break;
                case 8:
                    shift = 36;
                    break;
                case 9:
                    shift = 149;
                    break;
                case 10:
                    shift = 88;
                    break;
                case 11:
                    shift = 230;
                    break;
                case 12:
                    shift = 182;
                    break;
                case 13:
                    shift = 134;
                    break;
                case 14:
                    shift = 138;
                    break;
                case 15:
                    shift = 104;
                    break;
                case 16:
                    shift = 80;
                    break;
                case 17:
                    shift = 21;
                    break;
                case 18:
                    shift = 186;
                    break;
                case 19:
                    shift = 202;
                    break;
                case 20:
                    shift = 151;
                    break;
                case 21:
                    shift = 65;
                    break;
                case 22:
                    shift = 19;
                    break;
                case 23:
                    shift = 4;
                    break;
                case 24:
                    shift = 166;
                    break;
                case 25:
                    shift = 171;
                    break;
                case 26:
                    shift = 233;
                    break;
                case 27:
                    shift = 129;
                    break;
                case 28:
                    shift = 246;
                    break;
                case 29:
                    shift = 69;
                    break;
                case 30:
                    shift = 120;
                    break;
                case 31:
                    shift = 154;
                    break;
                case 32:
                    shift = 25;
                    break;
                case 33:
                    shift = 111;
                    break;
                case 34:
                    shift = 0;
                    break;
                case 35:
                    shift = 3;
                    break;
                case 36:
                    shift = 141;
                    break;
                case 37:
                    shift = 31;
                    break;
                case 38:
                    shift = 40;
                    break;
                case 39:
                    shift = 184;
                    break;
                case 40:
                    shift = 197;
                    break;
                case 41:
                    shift = 108;
                    break;
                case 42:
                    shift = 180;
                    break;
                case 43:
                    shift = 41;
                    break;
                case 44:
                    shift = 17;
                    break;
                case 45:
                    shift = 57;
                    break;
                case 46:
                    shift = 68;
                    break;
                case 47:
                    shift = 9;
                    break;
                case 48:
                    shift = 201;
                    break;
                case 49:
                    shift = 181;
                    break;
                case 50:
                    shift = 84;
                    break;
                case 51:
                    shift = 34;
                    break;
                case 52:
                    shift = 116;
                    break;
                case 53:
                    shift = 32;
                    break;
                case 54:
                    shift = 43;
                    break;
                case 55:
                    shift = 193;
                    break;
                case 56:
                    shift = 58;
                    break;
                case 57:
                    shift = 239;
                    break;
                case 58:
                    shift = 208;
                    break;
                case 59:
                    shift = 135;
                    break;
                case 60:
                    shift = 95;
                    break;
                case 61:
                    shift = 51;
                    break;
                case 62:
                    shift = 59;
                    break;
                case 63:
                    shift = 54;
                    break;
                case 64:
                    shift = 237;
                    break;
                case 65:
                    shift = 52;
                    break;
                case 66:
                    shift = 71;
                    break;
                case 67:
                    shift = 11;
                    break;
                case 68:
                    shift = 133;
                    break;
                case 69:
                    shift = 161;
                    break;
                case 70:
                    shift = 218;
                    break;
                case 71:
                    shift = 61;
                    break;
                case 72:
                    shift = 226;
                    break;
                case 73:
                    shift = 157;
                    break;
                case 74:
                    shift = 63;
                    break;
                case 75:
                    shift = 146;
                    break;
                case 76:
                    shift = 173;
                    break;
                case 77:
                    shift = 55;
                    break;
                case 78:
                    shift = 113;
                    break;
                case 79:
                    shift = 75;
                    break;
                case 80:
                    shift = 37;
                    break;
                case 81:
                    shift = 60;
                    break;
                case 82:
                    shift = 14;
                    break;
                case 83:
                    shift = 22;
                    break;
                case 84:
                    shift = 232;
                    break;
                case 85:
                    shift = 49;
                    break;
                case 86:
                    shift = 128;
                    break;
                case 87:
                    shift = 73;
                    break;
                case 88:
                    shift = 127;
                    break;
                case 89:
                    shift = 28;
                    break;
                case 90:
                    shift = 91;
                    break;
                case 91:
                    shift = 200;
                    break;
                case 92:
                    shift = 225;
                    break;
                case 93:
                    shift = 20;
                    break;
                case 94:
                    shift = 212;
                    break;
                case 95:
                    shift = 29;
                    break;
                case 96:
                    shift = 231;
                    break;
                case 97:
                    shift = 253;
                    break;
                case 98:
                    shift = 39;
                    break;
                case 99:
                    shift = 194;
                    break;
                case 100:
                    shift = 169;
                    break;
                case 101:
                    shift = 196;
                    break;
                case 102:
                    shift = 122;
                    break;
                case 103:
                    shift = 27;
                    break;
                case 104:
                    shift = 217;
                    break;
                case 105:
                    shift = 145;
                    break;
                case 106:
                    shift = 220;
                    break;
                case 107:
                    shift = 101;
                    break;
                case 108:
                    shift = 241;
                    break;
                case 109:
                    shift = 164;
                    break;
                case 110:
                    shift = 97;
                    break;
                case 111:
                    shift = 13;
                    break;
                case 112:
                    shift = 117;
                    break;
                case 113:
                    shift = 152;
                    break;
                case 114:
                    shift = 93;
                    break;
                case 115:
                    shift = 234;
                    break;
                case 116:
                    shift = 140;
                    break;
                case 117:
                    shift = 150;
                    break;
                case 118:
                    shift = 188;
                    break;
                case 119:
                    shift = 42;
                    break;
                case 120:
                    shift = 207;
                    break;
                case 121:
                    shift = 106;
                    break;
                case 122:
                    shift = 126;
                    break;
                case 123:
                    shift = 148;
                    break;
                case 124:
                    shift = 98;
                    break;
                case 125:
                    shift = 70;
                    break;
                case 126:
                    shift = 147;
                    break;
                case 127:
                    shift = 66;
                    break;
                case 128:
                    shift = 251;
                    break;
                case 129:
                    shift = 124;
                    break;
                case 130:
                    shift = 254;
                    break;
                case 131:
                    shift = 162;
                    break;
                case 132:
                    shift = 144;
                    break;
                case 133:
                    shift = 236;
                    break;
                case 134:
                    shift = 165;
                    break;
                case 135:
                    shift = 175;
                    break;
                case 136:
                    shift = 156;
                    break;
                case 137:
                    shift = 10;
                    break;
                case 138:
                    shift = 6;
                    break;
                case 139:
                    shift = 1;
                    break;
                case 140:
                    shift = 192;
                    break;
                case 141:
                    shift = 240;
                    break;
                case 142:
                    shift = 35;
                    break;
                case 143:
                    shift = 12;
                    break;
                case 144:
                    shift = 160;
                    break;
                case 145:
                    shift = 214;
                    break;
                case 146:
                    shift = 168;
                    break;
                case 147:
                    shift = 185;
                    break;
                case 148:
                    shift = 229;
                    break;
                case 149:
                    shift = 74;
                    break;
                case 150:
                    shift = 56;
                    break;
                case 151:
                    shift = 115;
                    break;
                case 152:
                    shift = 174;
                    break;
                case 153:
                    shift = 50;
                    break;
                case 154:
                    shift = 123;
                    break;
                case 155:
                    shift = 227;
                    break;
                case 156:
                    shift = 170;
                    break;
                case 157:
                    shift = 191;
                    break;
                case 158:
                    shift = 172;
                    break;
                case 159:
                    shift = 178;
                    break;
                case 160:
                    shift = 105;
                    break;
                case 161:
                    shift = 167;
                    break;
                case 162:
                    shift = 38;
                    break;
                case 163:
                    shift = 250;
                    break;
                case 164:
                    shift = 132;
                    break;
                case 165:
                    shift = 211;
                    break;
                case 166:
                    shift = 85;
                    break;
                case 167:
                    shift = 87;
                    break;
                case 168:
                    shift = 48;
                    break;
                case 169:
                    shift = 86;
                    break;
                case 170:
                    shift = 249;
                    break;
                case 171:
                    shift = 16;
                    break;
                case 172:
                    shift = 224;
                    break;
                case 173:
                    shift = 7;
                    break;
                case 174:
                    shift = 103;
                    break;
                case 175:
                    shift = 242;
                    break;
                case 176:
                    shift = 83;
                    break;
                case 177:
                    shift = 142;
                    break;
                case 178:
                    shift = 199;
                    break;
                case 179:
                    shift = 210;
                    break;
                case 180:
                    shift = 189;
                    break;
                case 181:
                    shift = 96;
                    break;
                case 182:
                    shift = 195;
                    break;
                case 183:
                    shift = 47;
                    break;
                case 184:
                    shift = 94;
                    break;
                case 185:
                    shift = 205;
                    break;
                case 186:
                    shift = 158;
                    break;
                case 187:
                    shift = 90;
                    break;
                case 188:
                    shift = 245;
                    break;
                case 189:
                    shift = 213;
                    break;
                case 190:
                    shift = 183;
                    break;
                case 191:
                    shift = 255;
                    break;
                case 192:
                    shift = 206;
                    break;
                case 193:
                    shift = 177;
                    break;
                case 194:
                    shift = 23;
                    break;
                case 195:
                    shift = 228;
                    break;
                case 196:
                    shift = 18;
                    break;
                case 197:
                    shift = 198;
                    break;
                case 198:
                    shift = 30;
                    break;
                case 199:
                    shift = 216;
                    break;
                case 200:
                    shift = 24;
                    break;
                case 201:
                    shift = 77;
                    break;
                case 202:
                    shift = 238;
                    break;
                case 203:
                    shift = 221;
                    break;
                case 204:
                    shift = 143;
                    break;
                case 205:
                    shift = 209;
                    break;
                case 206:
                    shift = 46;
                    break;
                case 207:
                    shift = 15;
                    break;
                case 208:
                    shift = 79;
                    break;
                case 209:
                    shift = 139;
                    break;
                case 210:
                    shift = 45;
                    break;
                case 211:
                    shift = 109;
                    break;
                case 212:
                    shift = 204;
                    break;
                case 213:
                    shift = 53;
                    break;
                case 214:
                    shift = 76;
                    break;
                case 215:
                    shift = 2;
                    break;
                case 216:
                    shift = 102;
                    break;
                case 217:
                    shift = 159;
                    break;
                case 218:
                    shift = 99;
                    break;
                case 219:
                    shift = 26;
                    break;
                case 220:
                    shift = 121;
                    break;
                case 221:
                    shift = 219;
                    break;
                case 222:
                    shift = 137;
                    break;
                case 223:
                    shift = 72;
                    break;
                case 224:
                    shift = 100;
                    break;
                case 225:
                    shift = 78;
                    break;
                case 226:
                    shift = 62;
                    break;
                case 227:
                    shift = 176;
                    break;
                case 228:
                    shift = 223;
                    break;
                case 229:
                    shift = 247;
                    break;
                case 230:
                    shift = 222;
                    break;
                case 231:
                    shift = 89;
                    break;
                case 232:
                    shift = 179;
                    break;
                case 233:
                    shift = 163;
                    break;
                case 234:
                    shift = 136;
                    break;
                case 235:
                    shift = 215;
                    break;
                case 236:
                    shift = 130;
                    break;
                case 237:
                    shift = 187;
                    break;
                case 238:
                    shift = 244;
                    break;
                case 239:
                    shift = 107;
                    break;
                case 240:
                    shift = 248;
                    break;
                case 241:
                    shift = 119;
                    break;
                case 242:
                    shift = 67;
                    break;
                case 243:
                    shift = 118;
                    break;
                case 244:
                    shift = 64;
                    break;
                case 245:
                    shift = 110;
                    break;
                case 246:
                    shift = 112;
                    break;
                case 247:
                    shift = 81;
                    break;
                case 248:
                    shift = 131;
                    break;
                case 249:
                    shift = 92;
                    break;
                case 250:
                    shift = 33;
                    break;
                case 251:
                    shift = 155;
                    break;
                case 252:
                    shift = 125;
                    break;
                case 253:
                    shift = 5;
                    break;
                case 254:
                    shift = 243;
                    break;
                default:
                    shift = 203;
                    break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            stringCache[slot] = new String(chars).intern();
        }
        return stringCache[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private final CryptoProvider provider;

    private static int[] keys;

    private static final String[] stringTable;

    private static final String[] stringCache;

    // Decrypts the packed string table used by decodeString.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u0005';
        setKeys(null);
        int offset = -1;
        outer:
        while (true) {
            int key = 60;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int index = 0;
                boolean checkEnd = length > 1;
                while (true) {
                    if (checkEnd) {
                        if (length <= index) {
                            String value = new String(chars).intern();
                            switch (mode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    stringTable = decoded;
                                    stringCache = new String[8];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue outer;
                                    }
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = 'P';
                                    offset = -1;
                                    break;
                            }
                            key = 23;
                            offset++;
                            chunk = encoded.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int position = index;
                    while (true) {
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 17;
                                break;
                            case 1:
                                mask = 3;
                                break;
                            case 2:
                                mask = 123;
                                break;
                            case 3:
                                mask = 41;
                                break;
                            case 4:
                                mask = 41;
                                break;
                            case 5:
                                mask = 95;
                                break;
                            default:
                                mask = 71;
                                break;
                        }
                        chars[position] = (char) (chars[position] ^ (key ^ mask));
                        index++;
                        if (key != 0) {
                            checkEnd = true;
                            break;
                        }
                        position = key;
                    }
                }
            }
        }
    }
}
