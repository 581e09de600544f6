package com.intellij.ide.agreement;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.ide.licensing.LicenseHolder;
import com.intellij.ide.licensing.LicenseService;
import com.intellij.ide.licensing.impl.ProductLicense;
import com.intellij.license.model.License;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.license.client.RequestException;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater {
  private static final Logger LOG;
  private static final String resourceKey;
  @NotNull
  private final String productCode;
  @NotNull
  private final String productName;
  private final long buildDate;
  private final boolean eap;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table, chunk by chunk, from two packed blocks.
  static {
    long key = 116724786430792L;
    String[] strings = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\b';
    int offset = -1;
    int chunkKey = 68;
    boolean lastBlock = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int shift;
        switch (pos % 7) {
          case 0:
            shift = 17;
            break;
          case 1:
            shift = 5;
            break;
          case 2:
            shift = 31;
            break;
          case 3:
            shift = 40;
            break;
          case 4:
            shift = 73;
            break;
          case 5:
            shift = 96;
            break;
          default:
            shift = 61;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (chunkKey ^ shift));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = ""
        .length();
      chunkLength = '\u000f';
      offset = -1;
      chunkKey = 114;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[23];
    resourceKey = decode(-460231971, 460246368, (int) key);
    LOG = Logger.getInstance(decode(-460186770 + -(char) -20306, 460186770 + (char) -6824, (int) key));
  }

  public AgreementUpdater(@NotNull String productCode, @NotNull String productName) {
    long key = 125479468644552L;
    LicenseService[] flags = FlowFlags.get();
    if (productCode == null) {
      throwFormatted(0);
    }

    if (productName == null) {
      throwFormatted(1);
    }

    this.productCode = productCode;
    this.productName = productName;
    ApplicationInfoEx info = ApplicationInfoImpl.getShadowInstance();
    boolean flag;

    try {
      this.buildDate = Long.parseLong((new SimpleDateFormat(decode(-1999079640 - 9693, -1999079640 - 13934, (int) key), Locale.US)).format(info.getMajorReleaseBuildDate().getTime()));
      this.eap = info.isEAP();
      if (flags == null) {
        return;
      }
      flag = !LicenseService.isFlagSet();
    } catch (IllegalArgumentException e) {
      throw e;
    }
    LicenseService.setFlag(flag);
  }

  @NotNull
  private Version loadAcceptedVersion() {
    try {
      Version result = EndUserAgreement.getAcceptedVersion(this.productName);
      if (result == null) {
        throwFormatted(2);
      }

      return result;
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }

  public void updateAgreement() {
    long key = 110435075887885L;
    long splitKey = key ^ 0x9f687bf89ddL;
    int keyHigh = (int) (splitKey >>> 32);
    int keyMiddle = (int) (splitKey << 32 >>> 48);
    int keyLow = (int) (splitKey << 48 >>> 48);
    long holderKey = key ^ 0x5a8bf977a00aL;
    long licenseKey = key ^ 0x684b750290a7L;
    long providerKey = key ^ 0x7431c07eb129L;
    long settingsKey = key ^ 0x629ab598827fL;
    long userValueKey = key ^ 0x589d3edae3e0L;
    long licenseValueKey = key ^ 0x66b43dc5f0c1L;
    LicenseService[] flags = FlowFlags.get();
    Version version = this.loadAcceptedVersion();
    if (flags == null) {
      if (version.isUnknown()) {
        return;
      }
      LOG.info(decode(1418177400 + 20247, 1418177400 - 9087, (int) key) + this.productName
               + decode(1418177400 + 20244, 1418177400 + 17174, (int) key));
    }

    try {
      String licenseValue = null;
      Object[] serviceArgs = ReflectionBridge.args(keyHigh, (char) keyMiddle, (short) keyLow);
      Method serviceGetter = ReflectionBridge.resolve(1330888614506670832L, key);
      LicenseService service = (LicenseService) my_invoke(serviceGetter, null, serviceArgs);
      Object[] holderArgs = ReflectionBridge.args(holderKey);
      Method holderGetter = ReflectionBridge.resolve(1336773144231551310L, key);
      LicenseHolder holder = (LicenseHolder) my_invoke(holderGetter, service, holderArgs);
      Object[] licenseArgs = ReflectionBridge.args(licenseKey);
      Method licenseGetter = ReflectionBridge.resolve(1330660332184265520L, key);
      License license = (License) my_invoke(licenseGetter, holder, licenseArgs);
      Object[] providerArgs = ReflectionBridge.args(providerKey);
      Method providerGetter = ReflectionBridge.resolve(1359051379936119834L, key);
      Object provider = my_invoke(providerGetter, null, providerArgs);
      Object[] settingsArgs = ReflectionBridge.args(settingsKey);
      Method settingsGetter = ReflectionBridge.resolve(1341359558283419461L, key);
      Object settings = my_invoke(settingsGetter, provider, settingsArgs);
      Object[] userValueArgs = ReflectionBridge.noArgs();
      Method userValueGetter = ReflectionBridge.resolve(1341287166283193944L, key);
      String userValue = (String) my_invoke(userValueGetter, settings, userValueArgs);
      if (flags != null || license instanceof ProductLicense) {
        ProductLicense product = (ProductLicense) license;
        String value = userValue;
        if (flags == null) {
          if (value == null) {
            Object[] fallbackArgs = ReflectionBridge.args(userValueKey);
            Method fallbackGetter = ReflectionBridge.resolve(1351914261717934100L, key);
            userValue = (String) my_invoke(fallbackGetter, product, fallbackArgs);
          }
          Object[] licenseValueArgs = ReflectionBridge.args(licenseValueKey);
          Method licenseValueGetter = ReflectionBridge.resolve(1250004772300779310L, key);
          value = (String) my_invoke(licenseValueGetter, product, licenseValueArgs);
        }
        licenseValue = value;
      }

      try {
        my_obtainAgreement(version, licenseValue, userValue);
      } catch (Throwable e) {
        // failures of the request are ignored
      }
    } catch (Throwable e) {
      // failures while collecting the request data are ignored
    }
  }

  private void my_obtainAgreement(@NotNull Version version, @Nullable String licenseValue, @Nullable String userValue) throws IOException, RequestException {
    try {
      long key = 25021391656619L;
      long requestKey = key ^ 0x4ede23d1a89cL;
      LicenseService[] flags = FlowFlags.get();
      if (version == null) {
        throwFormatted(3);
      }

      String errorMessage = null;

      try {
        try {
          Object[] requestArgs = ReflectionBridge.args(productCode, this.productName, version.toString(), licenseValue, userValue, null, buildDate, eap, requestKey);
          Method request = ReflectionBridge.resolve(6277204265307989190L, key);
          ObtainAgreementResponse response = (ObtainAgreementResponse) my_invoke(request, null, requestArgs);
          ResponseCode code = null;
          if (flags == null) {
            Object[] codeArgs = ReflectionBridge.noArgs();
            Method codeGetter = ReflectionBridge.resolve(5952675211619348177L, key);
            code = (ResponseCode) my_invoke(codeGetter, response, codeArgs);
          }
          if (flags == null && code == ResponseCode.OK) {
            Object[] contentArgs = ReflectionBridge.noArgs();
            Method contentGetter = ReflectionBridge.resolve(5952816640591394010L, key);
            String content = (String) my_invoke(contentGetter, response, contentArgs);
            if (content != null && !content.isEmpty()) {
              LOG.info(decode(1087881000 - (char) -3, 1087881000 - (char) -9239, (int) key) + this.productName
                       + decode(1087881000 - (char) -4, 1087881000 - (char) -11010, (int) key));
              EndUserAgreement.updateContent(this.productName, content);
            }
            else {
              LOG.info(decode(1087881000 - (char) -5, 1087749930 + (char) -13218, (int) key) + this.productName
                       + decode(1087881000 - (char) -6, -1087749930 + -(char) -11470, (int) key));
            }
          }
          else {
            Object[] messageArgs = ReflectionBridge.noArgs();
            Method messageGetter = ReflectionBridge.resolve(5952753569118185311L, key);
            errorMessage = (String) my_invoke(messageGetter, response, messageArgs);
          }
        } catch (IOException | RequestException e) {
          errorMessage = e.getMessage();
          throw e;
        }
      } catch (Throwable e) {
        if (errorMessage != null) {
          LOG.info(decode(1087749930 + (char) -9, 1087881000 - (char) -11255, (int) key) + this.productName
                   + decode(1087749930 + (char) -8, -1087881000 - -(char) -4587, (int) key) + errorMessage);
        }
        throw e;
      }

      if (errorMessage != null) {
        LOG.info(decode(1087881000 - (char) -7, -1087881000 - -(char) -9113, (int) key) + this.productName
                 + decode(1087749930 + (char) -10, 1087881000 - (char) -3321, (int) key) + errorMessage);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Invokes the method and rethrows whatever the invoked code threw.
  private static Object my_invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Kind 2 reports a null result, the other kinds a null argument.
  private static void throwFormatted(int kind) {
    long key = 107374895730088L;
    LicenseService[] flags = FlowFlags.get();

    String pattern;
    switch (kind) {
      case 2:
        pattern = decode(-713282940 + -(char) -14754, -713282940 + -(char) -3608, (int) key);
        break;
      default:
        pattern = decode(-713282940 + -(char) -14755, -713282940 + -(char) -2404, (int) key);
        break;
    }

    int size;
    if (flags != null) {
      size = kind;
    }
    else if (kind == 2) {
      size = 2;
    }
    else {
      size = 3;
    }

    Object[] args = new Object[size];
    if (flags == null) {
      switch (kind) {
        case 1:
          args[0] = decode(-713282940 + -(char) -14752, -713282940 + -(char) -8292, (int) key);
          break;
        case 2:
          args[0] = decode(-713282940 + -(char) -14775, 713282940 + (char) -16125, (int) key);
          break;
        case 3:
          args[0] = decode(-713282940 + -(char) -14774, -713414010 - -(char) -8572, (int) key);
          break;
        default:
          args[0] = decode(-713282940 + -(char) -14753, 713414010 - (char) -8406, (int) key);
          break;
      }
    }

    if (kind != 2) {
      args[1] = decode(-713282940 + -(char) -14773, 713414010 - (char) -7801, (int) key);
    }
    if (kind == 2 || flags != null) {
      args[1] = decode(-713282940 + -(char) -14772, 713414010 - (char) -4077, (int) key);
    }

    if (kind != 2 && kind != 3) {
      args[2] = decode(-713282940 + -(char) -14779, -713414010 - -(char) -3371, (int) key);
    }
    if (kind == 3 || flags != null) {
      args[2] = decode(-713282940 + -(char) -14778, 713282940 + (char) -10012, (int) key);
    }

    String message = String.format(pattern, args);
    RuntimeException exception;
    switch (kind) {
      case 2:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  private static String decode(int id, int seed, int key) {
    int slot = (id ^ key ^ 0xffffe983) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0:
          base = 141;
          break;
        case 1:
          base = 74;
          break;
        case 2:
          base = 13;
          break;
        case 3:
          base = 174;
          break;
        case 4:
          base = 250;
          break;
        case 5:
          base = 24;
          break;
        case 6:
          base = 172;
          break;
        case 7:
          base = 241;
          break;
        case 8:
          base = 205;
          break;
        case 9:
          base = 195;
          break;
        case 10:
          base = 133;
          break;
        case 11:
          base = 42;
          break;
        case 12:
          base = 136;
          break;
        case 13:
          base = 201;
          break;
        case 14:
          base = 240;
          break;
        case 15:
          base = 221;
          break;
        case 16:
          base = 203;
          break;
        case 17:
          base = 216;
          break;
        case 18:
          base = 215;
          break;
        case 19:
          base = 59;
          break;
        case 20:
          base = 35;
          break;
        case 21:
          base = 106;
          break;
        case 22:
          base = 69;
          break;
        case 23:
          base = 207;
          break;
        case 24:
          base = 212;
          break;
        case 25:
          base = 153;
          break;
        case 26:
          base = 104;
          break;
        case 27:
          base = 33;
          break;
        case 28:
          base = 233;
          break;
        case 29:
          base = 114;
          break;
        case 30:
          base = 184;
          break;
        case 31:
          base = 11;
          break;
        case 32:
          base = 183;
          break;
        case 33:
          base = 160;
          break;
        case 34:
          base = 45;
          break;
        case 35:
          base = 199;
          break;
        case 36:
          base = 119;
          break;
        case 37:
          base = 187;
          break;
        case 38:
          base = 67;
          break;
        case 39:
          base = 237;
          break;
        case 40:
          base = 128;
          break;
        case 41:
          base = 79;
          break;
        case 42:
          base = 169;
          break;
        case 43:
          base = 94;
          break;
        case 44:
          base = 198;
          break;
        case 45:
          base = 118;
          break;
        case 46:
          base = 40;
          break;
        case 47:
          base = 223;
          break;
        case 48:
          base = 122;
          break;
        case 49:
          base = 244;
          break;
        case 50:
          base = 146;
          break;
        case 51:
          base = 43;
          break;
        case 52:
          base = 19;
          break;
        case 53:
          base = 49;
          break;
        case 54:
          base = 28;
          break;
        case 55:
          base = 204;
          break;
        case 56:
          base = 219;
          break;
        case 57:
          base = 227;
          break;
        case 58:
          base = 210;
          break;
        case 59:
          base = 39;
          break;
        case 60:
          base = 147;
          break;
        case 61:
          base = 66;
          break;
        case 62:
          base = 36;
          break;
        case 63:
          base = 72;
          break;
        case 64:
          base = 62;
          break;
        case 65:
          base = 99;
          break;
        case 66:
          base = 143;
          break;
        case 67:
          base = 238;
          break;
        case 68:
          base = 84;
          break;
        case 69:
          base = 52;
          break;
        case 70:
          base = 54;
          break;
        case 71:
          base = 161;
          break;
        case 72:
          base = 157;
          break;
        case 73:
          base = 107;
          break;
        case 74:
          base = 222;
          break;
        case 75:
          base = 108;
          break;
        case 76:
          base = 112;
          break;
        case 77:
          base = 70;
          break;
        case 78:
          base = 171;
          break;
        case 79:
          base = 165;
          break;
        case 80:
          base = 48;
          break;
        case 81:
          base = 177;
          break;
        case 82:
          base = 142;
          break;
        case 83:
          base = 47;
          break;
        case 84:
          base = 88;
          break;
        case 85:
          base = 196;
          break;
        case 86:
          base = 252;
          break;
        case 87:
          base = 30;
          break;
        case 88:
          base = 26;
          break;
        case 89:
          base = 217;
          break;
        case 90:
          base = 155;
          break;
        case 91:
          base = 121;
          break;
        case 92:
          base = 209;
          break;
        case 93:
          base = 166;
          break;
        case 94:
          base = 145;
          break;
        case 95:
          base = 120;
          break;
        case 96:
          base = 137;
          break;
        case 97:
          base = 6;
          break;
        case 98:
          base = 53;
          break;
        case 99:
          base = 202;
          break;
        case 100:
          base = 41;
          break;
        case 101:
          base = 173;
          break;
        case 102:
          base = 194;
          break;
        case 103:
          base = 97;
          break;
        case 104:
          base = 186;
          break;
        case 105:
          base = 193;
          break;
        case 106:
          base = 189;
          break;
        case 107:
          base = 181;
          break;
        case 108:
          base = 124;
          break;
        case 109:
          base = 77;
          break;
        case 110:
          base = 80;
          break;
        case 111:
          base = 144;
          break;
        case 112:
          base = 218;
          break;
        case 113:
          base = 225;
          break;
        case 114:
          base = 38;
          break;
        case 115:
          base = 32;
          break;
        case 116:
          base = 75;
          break;
        case 117:
          base = 93;
          break;
        case 118:
          base = 228;
          break;
        case 119:
          base = 23;
          break;
        case 120:
          base = 206;
          break;
        case 121:
          base = 92;
          break;
        case 122:
          base = 25;
          break;
        case 123:
          base = 246;
          break;
        case 124:
          base = 96;
          break;
        case 125:
          base = 253;
          break;
        case 126:
          base = 191;
          break;
        case 127:
          base = 9;
          break;
        case 128:
          base = 151;
          break;
        case 129:
          base = 129;
          break;
        case 130:
          base = 116;
          break;
        case 131:
          base = 10;
          break;
        case 132:
          base = 131;
          break;
        case 133:
          base = 60;
          break;
        case 134:
          base = 185;
          break;
        case 135:
          base = 245;
          break;
        case 136:
          base = 126;
          break;
        case 137:
          base = 235;
          break;
        case 138:
          base = 248;
          break;
        case 139:
          base = 230;
          break;
        case 140:
          base = 113;
          break;
        case 141:
          base = 242;
          break;
        case 142:
          base = 139;
          break;
        case 143:
          base = 179;
          break;
        case 144:
          base = 117;
          break;
        case 145:
          base = 87;
          break;
        case 146:
          base = 156;
          break;
        case 147:
          base = 140;
          break;
        case 148:
          base = 152;
          break;
        case 149:
          base = 44;
          break;
        case 150:
          base = 226;
          break;
        case 151:
          base = 132;
          break;
        case 152:
          base = 213;
          break;
        case 153:
          base = 61;
          break;
        case 154:
          base = 105;
          break;
        case 155:
          base = 95;
          break;
        case 156:
          base = 149;
          break;
        case 157:
          base = 31;
          break;
        case 158:
          base = 111;
          break;
        case 159:
          base = 103;
          break;
        case 160:
          base = 159;
          break;
        case 161:
          base = 2;
          break;
        case 162:
          base = 200;
          break;
        case 163:
          base = 12;
          break;
        case 164:
          base = 64;
          break;
        case 165:
          base = 182;
          break;
        case 166:
          base = 20;
          break;
        case 167:
          base = 46;
          break;
        case 168:
          base = 188;
          break;
        case 169:
          base = 150;
          break;
        case 170:
          base = 56;
          break;
        case 171:
          base = 76;
          break;
        case 172:
          base = 68;
          break;
        case 173:
          base = 37;
          break;
        case 174:
          base = 100;
          break;
        case 175:
          base = 21;
          break;
        case 176:
          base = 14;
          break;
        case 177:
          base = 98;
          break;
        case 178:
          base = 255;
          break;
        case 179:
          base = 254;
          break;
        case 180:
          base = 18;
          break;
        case 181:
          base = 178;
          break;
        case 182:
          base = 163;
          break;
        case 183:
          base = 208;
          break;
        case 184:
          base = 71;
          break;
        case 185:
          base = 125;
          break;
        case 186:
          base = 224;
          break;
        case 187:
          base = 82;
          break;
        case 188:
          base = 229;
          break;
        case 189:
          base = 0;
          break;
        case 190:
          base = 51;
          break;
        case 191:
          base = 176;
          break;
        case 192:
          base = 168;
          break;
        case 193:
          base = 123;
          break;
        case 194:
          base = 22;
          break;
        case 195:
          base = 190;
          break;
        case 196:
          base = 58;
          break;
        case 197:
          base = 247;
          break;
        case 198:
          base = 249;
          break;
        case 199:
          base = 91;
          break;
        case 200:
          base = 234;
          break;
        case 201:
          base = 16;
          break;
        case 202:
          base = 57;
          break;
        case 203:
          base = 251;
          break;
        case 204:
          base = 81;
          break;
        case 205:
          base = 85;
          break;
        case 206:
          base = 170;
          break;
        case 207:
          base = 214;
          break;
        case 208:
          base = 89;
          break;
        case 209:
          base = 148;
          break;
        case 210:
          base = 5;
          break;
        case 211:
          base = 15;
          break;
        case 212:
          base = 78;
          break;
        case 213:
          base = 50;
          break;
        case 214:
          base = 101;
          break;
        case 215:
          base = 138;
          break;
        case 216:
          base = 167;
          break;
        case 217:
          base = 175;
          break;
        case 218:
          base = 162;
          break;
        case 219:
          base = 154;
          break;
        case 220:
          base = 220;
          break;
        case 221:
          base = 192;
          break;
        case 222:
          base = 134;
          break;
        case 223:
          base = 65;
          break;
        case 224:
          base = 231;
          break;
        case 225:
          base = 164;
          break;
        case 226:
          base = 102;
          break;
        case 227:
          base = 8;
          break;
        case 228:
          base = 29;
          break;
        case 229:
          base = 17;
          break;
        case 230:
          base = 83;
          break;
        case 231:
          base = 130;
          break;
        case 232:
          base = 55;
          break;
        case 233:
          base = 34;
          break;
        case 234:
          base = 236;
          break;
        case 235:
          base = 115;
          break;
        case 236:
          base = 211;
          break;
        case 237:
          base = 109;
          break;
        case 238:
          base = 73;
          break;
        case 239:
          base = 1;
          break;
        case 240:
          base = 135;
          break;
        case 241:
          base = 232;
          break;
        case 242:
          base = 158;
          break;
        case 243:
          base = 110;
          break;
        case 244:
          base = 63;
          break;
        case 245:
          base = 127;
          break;
        case 246:
          base = 197;
          break;
        case 247:
          base = 90;
          break;
        case 248:
          base = 3;
          break;
        case 249:
          base = 4;
          break;
        case 250:
          base = 27;
          break;
        case 251:
          base = 180;
          break;
        case 252:
          base = 243;
          break;
        case 253:
          base = 239;
          break;
        case 254:
          base = 7;
          break;
        default:
          base = 86;
          break;
      }

      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }

      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
