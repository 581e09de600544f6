package com.intellij.account;

import com.intellij.ide.remote.AccountSettings;
import com.intellij.ide.proxy.ActionTarget;
import com.intellij.ide.remote.license.LicenseRegistry;
import com.intellij.ide.proxy.LicensedAsset;
import com.intellij.ide.remote.license.Validator;
import com.intellij.ide.remote.proxy.AccountInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.crypto.session.ConfigItem;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountInfoLoader {
  private static String[] flags;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    String[] strings = new String[23];
    int count = 0;
    setFlags(new String[3]);
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u0006';
    int index = -1;
    int key = 62;
    boolean secondPart = false;
    // Each chunk is preceded by its length; chars are xor-ed with the part key and a 7-step pattern
    while (true) {
      index++;
      char[] chars = data.substring(index, index + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mix;
        switch (pos % 7) {
          case 0:
            mix = 14;
            break;
          case 1:
            mix = 96;
            break;
          case 2:
            mix = 91;
            break;
          case 3:
            mix = 115;
            break;
          case 4:
            mix = 83;
            break;
          case 5:
            mix = 112;
            break;
          default:
            mix = 41;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mix));
        pos++;
      }
      while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      index += chunkLength;
      if (index < dataLength) {
        chunkLength = data.charAt(index);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      data = "";
      dataLength = data.length();
      chunkLength = '\u001e';
      index = -1;
      key = 21;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[23];
  }

  @Nullable
  public static JBAccountInfoService.JBAData createJBAData(@Nullable AccountInfo info, long key) {
    try {
      // keys passed as int/char/short triples are split from a derived long
      long emailKey = key ^ 0x21676a17cd3L;
      int emailHigh = (int) (emailKey >>> 32);
      int emailMid = (int) (emailKey << 32 >>> 48);
      int emailLow = (int) (emailKey << 48 >>> 48);
      long organizationKey = key ^ 0x159ea0f2f5f3L;
      int organizationHigh = (int) (organizationKey >>> 32);
      int organizationMid = (int) (organizationKey << 32 >>> 48);
      int organizationLow = (int) (organizationKey << 48 >>> 48);
      long tokenKey = key ^ 0x154c956cef8aL;
      String[] flags = getFlags();
      if (flags != null && info == null) {
        return null;
      }
      Object[] nameArgs = ReflectionBridge.noArgs();
      Method nameGetter = ReflectionBridge.resolve(3617809611880775408L, key);
      String name;
      try {
        name = (String) nameGetter.invoke(info, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (name == null) {
        return null;
      }
      Object[] emailArgs = ReflectionBridge.args(emailHigh, (char) emailMid, (short) emailLow);
      Method emailGetter = ReflectionBridge.resolve(3607457028194593141L, key);
      String email;
      try {
        email = (String) emailGetter.invoke(info, emailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] organizationArgs = ReflectionBridge.args(organizationHigh, (char) organizationMid, (short) organizationLow);
      Method organizationGetter = ReflectionBridge.resolve(3579025710688228684L, key);
      String organization;
      try {
        organization = (String) organizationGetter.invoke(info, organizationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] tokenArgs = ReflectionBridge.args(tokenKey);
      Method tokenGetter = ReflectionBridge.resolve(3603110408134708355L, key);
      String jbaToken;
      try {
        jbaToken = (String) tokenGetter.invoke(info, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBAccountInfoService.JBAData(name, email, organization, jbaToken);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList convertLicenseList(@NotNull LicenseRegistry registry, long key) {
    try {
      String[] flags = getFlags();
      Object[] args = flags;
      if (key >= 0L) {
        if (flags != null && registry == null) {
          Object[] errorArgs = ReflectionBridge.args(0);
          Method nullReporter = ReflectionBridge.resolve(516266340021370183L, key);
          try {
            nullReporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        args = ReflectionBridge.noArgs();
      }
      Method licensesGetter = ReflectionBridge.resolve(449056192306613252L, key);
      List licenses;
      try {
        licenses = (List) licensesGetter.invoke(registry, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      List converted = ContainerUtil.map(licenses, item -> {
        try {
          long convertKey = 126689948673080L;
          Object[] convertArgs = ReflectionBridge.args((LicensedAsset) item, convertKey ^ 0x67f2a09a69a5L);
          Method converter = ReflectionBridge.resolve(2851267977616742843L, convertKey);
          try {
            return (JBAccountInfoService.JbaLicense) converter.invoke(null, convertArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      return new JBAccountInfoService.LicenseListResult.LicenseList(converted);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaLicense convertLicense(@NotNull LicensedAsset license, long key) {
    try {
      long codeKey = key ^ 0x160f7b44ae51L;
      long productNameKey = key ^ 0x2826785bbd70L;
      long kindKey = key ^ 0x33f0b23f8128L;
      int kindHigh = (int) (kindKey >>> 32);
      int kindMid = (int) (kindKey << 32 >>> 48);
      int kindLow = (int) (kindKey << 48 >>> 48);
      long licenseeTypeKey = key ^ 0x2bf5eb2a3558L;
      long licensePackKey = key ^ 0x19471f5ce718L;
      long ownerNameKey = key ^ 0x21bd43c416ecL;
      long dateKey = key ^ 0x1f04f4c9bd52L;
      int dateHigh = (int) (dateKey >>> 32);
      int dateMid = (int) (dateKey << 32 >>> 48);
      int dateLow = (int) (dateKey << 48 >>> 48);
      String[] flags = getFlags();
      if (flags != null && license == null) {
        Object[] errorArgs = ReflectionBridge.args(1);
        Method nullReporter = ReflectionBridge.resolve(5637211328718550102L, key);
        try {
          nullReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] codeArgs = ReflectionBridge.args(codeKey);
      Method codeGetter = ReflectionBridge.resolve(5749012105705992638L, key);
      String code;
      try {
        code = (String) codeGetter.invoke(license, codeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productNameArgs = ReflectionBridge.args(productNameKey);
      Method productNameGetter = ReflectionBridge.resolve(5499605846125592196L, key);
      String productName;
      try {
        productName = (String) productNameGetter.invoke(license, productNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] kindArgs = ReflectionBridge.args(license, kindHigh, (char) kindMid, (short) kindLow);
      Method kindLoader = ReflectionBridge.resolve(5637243676448690162L, key);
      JBAccountInfoService.LicenseKind kind;
      try {
        kind = (JBAccountInfoService.LicenseKind) kindLoader.invoke(null, kindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] licenseeTypeArgs = ReflectionBridge.args(license, licenseeTypeKey);
      Method licenseeTypeLoader = ReflectionBridge.resolve(5637317448483269786L, key);
      JBAccountInfoService.LicenseeType licenseeType;
      try {
        licenseeType = (JBAccountInfoService.LicenseeType) licenseeTypeLoader.invoke(null, licenseeTypeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] licensePackArgs = ReflectionBridge.args(license, licensePackKey);
      Method licensePackLoader = ReflectionBridge.resolve(5636823707319351231L, key);
      JBAccountInfoService.LicensePack licensePack;
      try {
        licensePack = (JBAccountInfoService.LicensePack) licensePackLoader.invoke(null, licensePackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ownerNameArgs = ReflectionBridge.args(ownerNameKey);
      Method ownerNameGetter = ReflectionBridge.resolve(5477128994669548251L, key);
      String ownerName;
      try {
        ownerName = (String) ownerNameGetter.invoke(license, ownerNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dateArgs = ReflectionBridge.args(dateHigh, (char) dateMid, (short) dateLow);
      Method dateGetter = ReflectionBridge.resolve(5733128049717419637L, key);
      Date date;
      try {
        date = (Date) dateGetter.invoke(license, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Instant expirationDate;
      if (flags != null && date == null) {
        expirationDate = null;
      }
      else {
        expirationDate = date.toInstant();
      }
      JBAccountInfoService.JbaLicense jbaLicense =
        new JBAccountInfoService.JbaLicense(code, productName, kind, licenseeType, licensePack, ownerName, expirationDate);
      if (flags != null) {
        return jbaLicense;
      }
      AccountSettings.setEnabled(!AccountSettings.isEnabled());
      return jbaLicense;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicensePack loadLicensePack(@NotNull LicensedAsset license, long key) {
    try {
      long firstKey = key ^ 0x597bd354e45eL;
      long secondKey = key ^ 0x2e4b38216b6dL;
      long thirdKey = key ^ 0x46a00cb614a1L;
      String[] flags = getFlags();
      if (flags != null && license == null) {
        Object[] errorArgs = ReflectionBridge.args(2);
        Method nullReporter = ReflectionBridge.resolve(-6259022094713007282L, key);
        try {
          nullReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] firstArgs = ReflectionBridge.args(firstKey);
      Method firstCheck = ReflectionBridge.resolve(-6259280522302542098L, key);
      boolean flag;
      try {
        flag = (Boolean) firstCheck.invoke(license, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBAccountInfoService.LicensePack pack;
      resolved:
      {
        if (key >= 0L && flags != null) {
          if (flag) {
            pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
            break resolved;
          }
          Object[] secondArgs = ReflectionBridge.args(secondKey);
          Method secondCheck = ReflectionBridge.resolve(-6259221469865292625L, key);
          try {
            flag = (Boolean) secondCheck.invoke(license, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flags != null) {
          if (flag) {
            pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
            break resolved;
          }
          Object[] thirdArgs = ReflectionBridge.args(thirdKey);
          Method thirdCheck = ReflectionBridge.resolve(-6256277320246191721L, key);
          try {
            flag = (Boolean) thirdCheck.invoke(license, thirdArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flag && (key <= 0L || flags != null)) {
          pack = JBAccountInfoService.LicensePack.STUDENT;
        }
        else {
          pack = JBAccountInfoService.LicensePack.NONE;
        }
      }
      if (key >= 0L && pack == null) {
        Object[] errorArgs = ReflectionBridge.args(3);
        Method nullReporter = ReflectionBridge.resolve(-6259022094713007282L, key);
        try {
          nullReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return pack;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseeType loadLicenseeType(@NotNull LicensedAsset license, long key) {
    try {
      long companyKey = key ^ 0x5f85eb8b1c97L;
      long secondKey = key ^ 0x4a18927691a7L;
      long thirdKey = key ^ 0x6783453d4437L;
      int thirdHigh = (int) (thirdKey >>> 32);
      int thirdMid = (int) (thirdKey << 32 >>> 48);
      int thirdLow = (int) (thirdKey << 48 >>> 48);
      long fourthKey = key ^ 0x1c024e8794e7L;
      long fifthKey = key ^ 0x387d9bc4d672L;
      int fifthHigh = (int) (fifthKey >>> 32);
      int fifthMid = (int) (fifthKey << 32 >>> 48);
      int fifthLow = (int) (fifthKey << 48 >>> 48);
      String[] flags = getFlags();
      if (flags != null && license == null) {
        Object[] errorArgs = ReflectionBridge.args(4);
        Method nullReporter = ReflectionBridge.resolve(8891036005872271630L, key);
        try {
          nullReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] companyArgs = ReflectionBridge.args(companyKey);
      Method companyCheck = ReflectionBridge.resolve(8893877434800934542L, key);
      boolean flag;
      try {
        flag = (Boolean) companyCheck.invoke(license, companyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBAccountInfoService.LicenseeType licenseeType;
      resolved:
      {
        if (key > 0L && flags != null) {
          if (flag) {
            licenseeType = JBAccountInfoService.LicenseeType.COMPANY;
            break resolved;
          }
          Object[] secondArgs = ReflectionBridge.args(secondKey);
          Method secondCheck = ReflectionBridge.resolve(8893950403161271074L, key);
          try {
            flag = (Boolean) secondCheck.invoke(license, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (key >= 0L && flags != null) {
          if (flag) {
            licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL;
            break resolved;
          }
          Object[] thirdArgs = ReflectionBridge.args(thirdHigh, (char) thirdMid, (short) thirdLow);
          Method thirdCheck = ReflectionBridge.resolve(8893987990940722294L, key);
          try {
            flag = (Boolean) thirdCheck.invoke(license, thirdArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flag) {
            licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL;
            break resolved;
          }
          Object[] fourthArgs = ReflectionBridge.args(fourthKey);
          Method fourthCheck = ReflectionBridge.resolve(8893503986724068228L, key);
          try {
            flag = (Boolean) fourthCheck.invoke(license, fourthArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flags != null) {
          if (flag) {
            licenseeType = JBAccountInfoService.LicenseeType.STUDENT;
            break resolved;
          }
          Object[] fifthArgs = ReflectionBridge.args(fifthHigh, (char) fifthMid, (short) fifthLow);
          Method fifthCheck = ReflectionBridge.resolve(8893571121769272900L, key);
          try {
            flag = (Boolean) fifthCheck.invoke(license, fifthArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flag && (key < 0L || flags != null)) {
          licenseeType = JBAccountInfoService.LicenseeType.CLASSROOM;
        }
        else {
          licenseeType = JBAccountInfoService.LicenseeType.UNKNOWN;
        }
      }
      if (key > 0L && licenseeType == null) {
        Object[] errorArgs = ReflectionBridge.args(5);
        Method nullReporter = ReflectionBridge.resolve(8891036005872271630L, key);
        try {
          nullReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return licenseeType;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseKind loadLicenseKind(@NotNull LicensedAsset license, int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long licenseDataKey = key ^ 0x32009a2a1788L;
      long validationKey = key ^ 0x4cec81e52cc9L;
      String[] flags = getFlags();
      if (flags != null && license == null) {
        Object[] errorArgs = ReflectionBridge.args(6);
        Method nullReporter = ReflectionBridge.resolve(-3525379359304305282L, key);
        try {
          nullReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String licenseCode;
      if (flags != null && !(license instanceof ActionTarget)) {
        licenseCode = "";
      }
      else {
        ActionTarget target = (ActionTarget) license;
        Object[] dataArgs = ReflectionBridge.args(licenseDataKey);
        Method dataGetter = ReflectionBridge.resolve(-3616543304417618014L, key);
        Object licenseData;
        try {
          licenseData = dataGetter.invoke(target, dataArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] validateArgs = ReflectionBridge.args(validationKey, new Validator());
        Method validate = ReflectionBridge.resolve(-3616467589408056742L, key);
        Object validated;
        try {
          validated = validate.invoke(licenseData, validateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        licenseCode = String.valueOf(validated);
      }
      boolean startsWith = licenseCode.startsWith(decrypt(-1606918200 - -(char) -22944, 1606918200 - (char) -21783, (int) key));
      if (keyHigh >= 0 && flags != null) {
        if (startsWith) {
          JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.TRIAL;
          if (kind == null) {
            Object[] errorArgs = ReflectionBridge.args(7);
            Method nullReporter = ReflectionBridge.resolve(-3525379359304305282L, key);
            try {
              nullReporter.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return kind;
        }
        startsWith = licenseCode.startsWith(decrypt(-1606918200 - -(char) -22943, 1606787130 + (char) -7848, (int) key));
      }
      if (startsWith) {
        JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.FREE;
        if (kind == null) {
          Object[] errorArgs = ReflectionBridge.args(8);
          Method nullReporter = ReflectionBridge.resolve(-3525379359304305282L, key);
          try {
            nullReporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return kind;
      }
      JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.STANDARD;
      if (keyLow < 0 && kind == null) {
        Object[] errorArgs = ReflectionBridge.args(9);
        Method nullReporter = ReflectionBridge.resolve(-3525379359304305282L, key);
        try {
          nullReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return kind;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaServiceConfiguration createJbaServiceConfiguration(long key) throws IOException {
    try {
      long configServiceUrlKey = key ^ 0x1ea9765eb087L;
      long jbaUrlKey = key ^ 0x1bf29b4c043dL;
      long circleUrlKey = key ^ 0x4aff66dbf2fL;
      long configurationKey = key ^ 0x2e435681f40aL;
      int configurationHigh = (int) (configurationKey >>> 32);
      int configurationMid = (int) (configurationKey << 32 >>> 48);
      int configurationLow = (int) (configurationKey << 48 >>> 48);
      long providersKey = key ^ 0x1f8e2e6cd8aaL;
      Object[] configServiceUrlArgs = ReflectionBridge.args(configServiceUrlKey);
      Method configServiceUrlGetter = ReflectionBridge.resolve(-861719234882167007L, key);
      String configServiceUrl;
      try {
        configServiceUrl = (String) configServiceUrlGetter.invoke(null, configServiceUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] jbaUrlArgs = ReflectionBridge.args(jbaUrlKey);
      Method jbaUrlGetter = ReflectionBridge.resolve(-736803289263389108L, key);
      String jbaUrl;
      try {
        jbaUrl = (String) jbaUrlGetter.invoke(null, jbaUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] circleUrlArgs = ReflectionBridge.args(circleUrlKey);
      Method circleUrlGetter = ReflectionBridge.resolve(-849437345855835677L, key);
      String circleUrl;
      try {
        circleUrl = (String) circleUrlGetter.invoke(null, circleUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] configurationArgs = ReflectionBridge.args(configurationHigh, (char) configurationMid, (short) configurationLow);
      Method configurationGetter = ReflectionBridge.resolve(-774805223419367951L, key);
      Object configuration;
      try {
        configuration = configurationGetter.invoke(null, configurationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] providersArgs = ReflectionBridge.args(providersKey);
      Method providersGetter = ReflectionBridge.resolve(-814017913674081612L, key);
      List providers;
      try {
        providers = (List) providersGetter.invoke(configuration, providersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      List provider = ContainerUtil.map(providers, item -> convertOAuthData((ConfigItem) item));
      return new JBAccountInfoService.JbaServiceConfiguration(configServiceUrl, jbaUrl, circleUrl, provider);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider convertOAuthData(@NotNull ConfigItem data) {
    try {
      long key = 57225906332302L;
      long idKey = key ^ 0x356750ebb39L;
      long nameKey = key ^ 0x672082fcd7f2L;
      long authApiKey = key ^ 0x5187019cfc58L;
      long registerAccountUrlKey = key ^ 0x1d684e561bacL;
      String[] flags = getFlags();
      if (flags != null && data == null) {
        Object[] errorArgs = ReflectionBridge.args(10);
        Method nullReporter = ReflectionBridge.resolve(-6834136473605022907L, key);
        try {
          nullReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] idArgs = ReflectionBridge.args(idKey);
      Method idGetter = ReflectionBridge.resolve(-6809430039748961339L, key);
      String id;
      try {
        id = (String) idGetter.invoke(data, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      Method nameGetter = ReflectionBridge.resolve(-6838843979179958038L, key);
      String name;
      try {
        name = (String) nameGetter.invoke(data, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] authApiArgs = ReflectionBridge.args(authApiKey);
      Method authApiGetter = ReflectionBridge.resolve(-6839790847363949255L, key);
      String authApi;
      try {
        authApi = (String) authApiGetter.invoke(data, authApiArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] registerAccountUrlArgs = ReflectionBridge.args(registerAccountUrlKey);
      Method registerAccountUrlGetter = ReflectionBridge.resolve(-6838738455112095934L, key);
      String registerAccountUrl;
      try {
        registerAccountUrl = (String) registerAccountUrlGetter.invoke(data, registerAccountUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBAccountInfoService.JbaOAuthProvider(id, name, authApi, registerAccountUrl);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  private static String readConfigValue(long key) {
    try {
      long valueKey = key ^ 0x2d3407d9b81L;
      try {
        Object[] valueArgs = ReflectionBridge.args(valueKey);
        Method valueGetter = ReflectionBridge.resolve(5411065450072446116L, key);
        try {
          return (String) valueGetter.invoke(null, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        return null;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void publishAuthState(@Nullable long key, @Nullable JBAccountInfoService.JBAData jbaData) {
    try {
      String[] flags = getFlags();
      Application application = ApplicationManager.getApplication();
      Object listener = application;
      if (flags != null) {
        if (application == null) {
          return;
        }
        Object[] busArgs = ReflectionBridge.noArgs();
        Method busGetter = ReflectionBridge.resolve(-5129766805506292386L, key);
        MessageBus bus;
        try {
          bus = (MessageBus) busGetter.invoke(application, busArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        listener = bus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }
      ((JBAccountInfoService.AuthStateListener) listener).authStateChanged(jbaData);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public static AccountSettings getAccountSettings(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long checkKey = key ^ 0x1d6013fa615cL;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMid = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long settingsKey = key ^ 0x4b59a0de967dL;
      int settingsHigh = (int) (settingsKey >>> 32);
      int settingsMid = (int) (settingsKey << 32 >>> 48);
      int settingsLow = (int) (settingsKey << 48 >>> 48);
      Object[] checkArgs = ReflectionBridge.args(checkHigh, (char) checkMid, (short) checkLow);
      Method check = ReflectionBridge.resolve(969301165805810996L, key);
      boolean available;
      try {
        available = (Boolean) check.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!available) {
        throw new IllegalStateException(decrypt(1944554520 - (char) -14874, 1944554520 - (char) -24154, (int) key));
      }
      Object[] settingsArgs = ReflectionBridge.args(settingsHigh, (char) settingsMid, (short) settingsLow);
      Method settingsGetter = ReflectionBridge.resolve(997554514085623120L, key);
      AccountSettings settings;
      try {
        settings = (AccountSettings) settingsGetter.invoke(null, settingsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (keyMid > '\0' && settings == null) {
        Object[] errorArgs = ReflectionBridge.args(11);
        Method nullReporter = ReflectionBridge.resolve(1084056628026930534L, key);
        try {
          nullReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return settings;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void checkIdentifier(@NotNull String identifier, long key) {
    try {
      String[] flags = getFlags();
      if (flags != null && identifier == null) {
        Object[] errorArgs = ReflectionBridge.args(12);
        Method nullReporter = ReflectionBridge.resolve(821444928796946699L, key);
        try {
          nullReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      char[] chars = identifier.toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
        char ch = chars[index];
        if (key > 0L && flags != null) {
          if (ch != '_' && !Character.isLetterOrDigit(ch)) {
            throw new IllegalArgumentException(decrypt(2036958870 + 15304, 2036958870 + 27229, (int) key) + identifier);
          }
          index++;
        }
        if (flags == null) {
          break;
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void throwFormattedError(int n) {
    long key = 66989830708443L;
    String[] flags = getFlags();
    boolean stateError;
    switch (n) {
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        stateError = true;
        break;
      default:
        stateError = false;
        break;
    }
    String errorMessage;
    if (stateError) {
      errorMessage = decrypt(-1225766640 - 29389, -1225766640 - 32484, (int) key);
    }
    else {
      errorMessage = decrypt(-1225766640 - 29390, -1225766640 + -(char) -14367, (int) key);
    }
    int size;
    if (flags == null) {
      size = n;
    }
    else if (stateError) {
      size = 2;
    }
    else {
      size = 3;
    }
    Object[] args = new Object[size];
    if (flags != null) {
      switch (n) {
        case 1:
        case 2:
        case 4:
        case 6:
          args[0] = decrypt(-1225766640 - 29391, -1225766640 + -(char) -29085, (int) key);
          break;
        case 3:
        case 5:
        case 7:
        case 8:
        case 9:
        case 11:
          args[0] = decrypt(-1225766640 - 29378, 1225766640 + 29209, (int) key);
          break;
        case 10:
          args[0] = decrypt(-1225766640 - 29377, -1225766640 + -(char) -27646, (int) key);
          break;
        case 12:
          args[0] = decrypt(-1225766640 - 29380, -1225766640 - 31965, (int) key);
          break;
        default:
          args[0] = decrypt(-1225766640 - 29392, -1225766640 + -(char) -26377, (int) key);
          break;
      }
    }
    // without flags every case falls through to the last assignment
    switch (n) {
      default:
        args[1] = decrypt(-1225766640 - 29379, 1225766640 + 29003, (int) key);
        if (flags != null) {
          break;
        }
      case 3:
        args[1] = decrypt(-1225766640 - 29382, 1225766640 + 31422, (int) key);
        if (flags != null) {
          break;
        }
      case 5:
        args[1] = decrypt(-1225766640 - 29381, 1225766640 + (char) -27863, (int) key);
        if (flags != null) {
          break;
        }
      case 7:
      case 8:
      case 9:
        args[1] = decrypt(-1225766640 - 29384, 1225766640 + (char) -24935, (int) key);
        if (flags != null) {
          break;
        }
      case 11:
        args[1] = decrypt(-1225766640 - 29383, -1225766640 + -(char) -32422, (int) key);
    }
    switch (n) {
      default:
        args[2] = decrypt(-1225766640 - 29370, 1225766640 + (char) -15796, (int) key);
        if (flags != null) {
          break;
        }
      case 1:
        args[2] = decrypt(-1225766640 - 29369, 1225766640 + 20390, (int) key);
        if (flags != null) {
          break;
        }
      case 2:
        args[2] = decrypt(-1225766640 - 29372, 1225766640 + (char) -28886, (int) key);
        if (flags != null) {
          break;
        }
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        if (flags != null) {
          break;
        }
      case 4:
        args[2] = decrypt(-1225766640 - 29371, -1225766640 - 28519, (int) key);
        if (flags != null) {
          break;
        }
      case 6:
        args[2] = decrypt(-1225766640 - 29374, -1225766640 + -(char) -21060, (int) key);
        if (flags != null) {
          break;
        }
      case 10:
        args[2] = decrypt(-1225766640 - 29373, -1225766640 + -(char) -25629, (int) key);
        if (flags != null) {
          break;
        }
      case 12:
        args[2] = decrypt(-1225766640 - 29376, 1225766640 + (char) -27958, (int) key);
    }
    String formatted = String.format(errorMessage, args);
    RuntimeException exception;
    if (stateError) {
      exception = new IllegalStateException(formatted);
    }
    else {
      exception = new IllegalArgumentException(formatted);
    }
    throw exception;
  }

  public static void setFlags(String[] values) {
    flags = values;
  }

  public static String[] getFlags() {
    return flags;
  }

  private static String decrypt(int slotKey, int seed, int key) {
    int slot = (slotKey ^ key ^ 0xffffca9d) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 168; break;
        case 1: shift = 232; break;
        case 2: shift = 62; break;
        case 3: shift = 32; break;
        case 4: shift = 193; break;
        case 5: shift = 28; break;
        case 6: shift = 129; break;
        case 7: shift = 206; break;
        case 8: shift = 181; break;
        case 9: shift = 106; break;
        case 10: shift = 66; break;
        case 11: shift = 182; break;
        case 12: shift = 74; break;
        case 13: shift = 138; break;
        case 14: shift = 84; break;
        case 15: shift = 119; break;
        case 16: shift = 167; break;
        case 17: shift = 20; break;
        case 18: shift = 117; break;
        case 19: shift = 174; break;
        case 20: shift = 177; break;
        case 21: shift = 105; break;
        case 22: shift = 86; break;
        case 23: shift = 11; break;
        case 24: shift = 79; break;
        case 25: shift = 228; break;
        case 26: shift = 144; break;
        case 27: shift = 127; break;
        case 28: shift = 195; break;
        case 29: shift = 124; break;
        case 30: shift = 252; break;
        case 31: shift = 204; break;
        case 32: shift = 156; break;
        case 33: shift = 59; break;
        case 34: shift = 113; break;
        case 35: shift = 137; break;
        case 36: shift = 139; break;
        case 37: shift = 48; break;
        case 38: shift = 96; break;
        case 39: shift = 159; break;
        case 40: shift = 157; break;
        case 41: shift = 45; break;
        case 42: shift = 183; break;
        case 43: shift = 162; break;
        case 44: shift = 44; break;
        case 45: shift = 196; break;
        case 46: shift = 133; break;
        case 47: shift = 19; break;
        case 48: shift = 202; break;
        case 49: shift = 230; break;
        case 50: shift = 184; break;
        case 51: shift = 239; break;
        case 52: shift = 30; break;
        case 53: shift = 64; break;
        case 54: shift = 18; break;
        case 55: shift = 255; break;
        case 56: shift = 7; break;
        case 57: shift = 54; break;
        case 58: shift = 75; break;
        case 59: shift = 179; break;
        case 60: shift = 141; break;
        case 61: shift = 214; break;
        case 62: shift = 90; break;
        case 63: shift = 13; break;
        case 64: shift = 207; break;
        case 65: shift = 9; break;
        case 66: shift = 15; break;
        case 67: shift = 43; break;
        case 68: shift = 95; break;
        case 69: shift = 46; break;
        case 70: shift = 237; break;
        case 71: shift = 40; break;
        case 72: shift = 251; break;
        case 73: shift = 22; break;
        case 74: shift = 98; break;
        case 75: shift = 131; break;
        case 76: shift = 151; break;
        case 77: shift = 6; break;
        case 78: shift = 185; break;
        case 79: shift = 161; break;
        case 80: shift = 88; break;
        case 81: shift = 201; break;
        case 82: shift = 227; break;
        case 83: shift = 212; break;
        case 84: shift = 10; break;
        case 85: shift = 100; break;
        case 86: shift = 247; break;
        case 87: shift = 145; break;
        case 88: shift = 169; break;
        case 89: shift = 128; break;
        case 90: shift = 140; break;
        case 91: shift = 115; break;
        case 92: shift = 146; break;
        case 93: shift = 197; break;
        case 94: shift = 97; break;
        case 95: shift = 103; break;
        case 96: shift = 180; break;
        case 97: shift = 171; break;
        case 98: shift = 49; break;
        case 99: shift = 173; break;
        case 100: shift = 80; break;
        case 101: shift = 110; break;
        case 102: shift = 249; break;
        case 103: shift = 92; break;
        case 104: shift = 238; break;
        case 105: shift = 254; break;
        case 106: shift = 122; break;
        case 107: shift = 34; break;
        case 108: shift = 231; break;
        case 109: shift = 192; break;
        case 110: shift = 78; break;
        case 111: shift = 108; break;
        case 112: shift = 200; break;
        case 113: shift = 213; break;
        case 114: shift = 58; break;
        case 115: shift = 148; break;
        case 116: shift = 152; break;
        case 117: shift = 246; break;
        case 118: shift = 51; break;
        case 119: shift = 37; break;
        case 120: shift = 236; break;
        case 121: shift = 3; break;
        case 122: shift = 234; break;
        case 123: shift = 226; break;
        case 124: shift = 163; break;
        case 125: shift = 99; break;
        case 126: shift = 187; break;
        case 127: shift = 245; break;
        case 128: shift = 211; break;
        case 129: shift = 5; break;
        case 130: shift = 109; break;
        case 131: shift = 57; break;
        case 132: shift = 235; break;
        case 133: shift = 221; break;
        case 134: shift = 72; break;
        case 135: shift = 160; break;
        case 136: shift = 248; break;
        case 137: shift = 233; break;
        case 138: shift = 4; break;
        case 139: shift = 102; break;
        case 140: shift = 190; break;
        case 141: shift = 94; break;
        case 142: shift = 70; break;
        case 143: shift = 121; break;
        case 144: shift = 229; break;
        case 145: shift = 194; break;
        case 146: shift = 25; break;
        case 147: shift = 126; break;
        case 148: shift = 93; break;
        case 149: shift = 240; break;
        case 150: shift = 123; break;
        case 151: shift = 155; break;
        case 152: shift = 210; break;
        case 153: shift = 186; break;
        case 154: shift = 89; break;
        case 155: shift = 222; break;
        case 156: shift = 225; break;
        case 157: shift = 203; break;
        case 158: shift = 178; break;
        case 159: shift = 136; break;
        case 160: shift = 65; break;
        case 161: shift = 209; break;
        case 162: shift = 166; break;
        case 163: shift = 91; break;
        case 164: shift = 81; break;
        case 165: shift = 116; break;
        case 166: shift = 87; break;
        case 167: shift = 130; break;
        case 168: shift = 172; break;
        case 169: shift = 14; break;
        case 170: shift = 76; break;
        case 171: shift = 16; break;
        case 172: shift = 73; break;
        case 173: shift = 112; break;
        case 174: shift = 120; break;
        case 175: shift = 85; break;
        case 176: shift = 158; break;
        case 177: shift = 41; break;
        case 178: shift = 143; break;
        case 179: shift = 77; break;
        case 180: shift = 42; break;
        case 181: shift = 241; break;
        case 182: shift = 26; break;
        case 183: shift = 12; break;
        case 184: shift = 61; break;
        case 185: shift = 142; break;
        case 186: shift = 21; break;
        case 187: shift = 23; break;
        case 188: shift = 170; break;
        case 189: shift = 134; break;
        case 190: shift = 2; break;
        case 191: shift = 154; break;
        case 192: shift = 63; break;
        case 193: shift = 189; break;
        case 194: shift = 83; break;
        case 195: shift = 150; break;
        case 196: shift = 71; break;
        case 197: shift = 199; break;
        case 198: shift = 198; break;
        case 199: shift = 165; break;
        case 200: shift = 250; break;
        case 201: shift = 191; break;
        case 202: shift = 220; break;
        case 203: shift = 216; break;
        case 204: shift = 29; break;
        case 205: shift = 24; break;
        case 206: shift = 218; break;
        case 207: shift = 47; break;
        case 208: shift = 31; break;
        case 209: shift = 118; break;
        case 210: shift = 52; break;
        case 211: shift = 82; break;
        case 212: shift = 50; break;
        case 213: shift = 223; break;
        case 214: shift = 53; break;
        case 215: shift = 219; break;
        case 216: shift = 17; break;
        case 217: shift = 125; break;
        case 218: shift = 253; break;
        case 219: shift = 243; break;
        case 220: shift = 111; break;
        case 221: shift = 8; break;
        case 222: shift = 244; break;
        case 223: shift = 205; break;
        case 224: shift = 188; break;
        case 225: shift = 104; break;
        case 226: shift = 35; break;
        case 227: shift = 215; break;
        case 228: shift = 56; break;
        case 229: shift = 217; break;
        case 230: shift = 153; break;
        case 231: shift = 242; break;
        case 232: shift = 67; break;
        case 233: shift = 208; break;
        case 234: shift = 135; break;
        case 235: shift = 164; break;
        case 236: shift = 36; break;
        case 237: shift = 68; break;
        case 238: shift = 33; break;
        case 239: shift = 0; break;
        case 240: shift = 27; break;
        case 241: shift = 147; break;
        case 242: shift = 69; break;
        case 243: shift = 176; break;
        case 244: shift = 39; break;
        case 245: shift = 101; break;
        case 246: shift = 132; break;
        case 247: shift = 55; break;
        case 248: shift = 107; break;
        case 249: shift = 60; break;
        case 250: shift = 114; break;
        case 251: shift = 1; break;
        case 252: shift = 38; break;
        case 253: shift = 224; break;
        case 254: shift = 175; break;
        default: shift = 149; break;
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
      // even and odd positions use separate rolling keys fed by the decoded chars
      for (int pos = 0; pos < chars.length; pos++) {
        char ch = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[pos] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
