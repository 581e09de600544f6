package com.intellij.ide.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

import com.intellij.base.model.BaseModel;
import com.intellij.ide.proxy.BaseResult;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

public final class ProtectedSettings extends BaseModel implements ActionTarget {

  @NotNull
  private final String endpoint;
  @NotNull
  private final String token;
  @NotNull
  private final Date expiry;
  @NotNull
  private final Date issued;
  private final Session session;

  public ProtectedSettings(@NotNull int keyHigh, @NotNull String endpoint, @NotNull String token, @NotNull Date issued,
                           char keyMid, short keyLow, Date expiry)
          throws BaseResult {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long sessionKey = key ^ 0x7a0050052c52L;
    long checkKey = key ^ 0x27145dd1f95aL;
    long errorKey = key ^ 0x68b9b0305c6fL;
    long hashKey = key ^ 0xc58e5a0d270L;
    long charKey = key ^ 0x17583959a0c0L;
    long tokenKey = key ^ 0x69bc0e263dfaL;
    long verifyKey = key ^ 0x5c2dbe4e2bd5L;
    String[] flags = ControlFlags.current();
    if (endpoint == null) {
      throwError(0);
    }
    if (token == null) {
      throwError(1);
    }
    if (issued == null) {
      throwError(2);
    }
    try {
      this.endpoint = endpoint;
      this.token = token;
      this.issued = issued;
      this.expiry = expiry;
      Object[] seedArgs = ReflectionBridge.emptyArgs();
      Method seedMethod = ReflectionBridge.findMethod(1763255337654077122L, key);
      long seed;
      try {
        seed = (Long) seedMethod.invoke(null, seedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Random random = new Random(seed);
      Object[] nextArgs = ReflectionBridge.emptyArgs();
      Method nextMethod = ReflectionBridge.findMethod(1901440233948814786L, key);
      int randomFlag;
      try {
        randomFlag = ((Boolean) nextMethod.invoke(random, nextArgs)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      randomChecked: {
        int rejected;
        randomDecided: {
          rejected = randomFlag;
          if (keyMid < '\0' || flags == null) {
            break randomDecided;
          }
          if (rejected == 0) {
            break randomChecked;
          }
          Class functionClass = Function.class;
          Object[] factoryArgs = ReflectionBridge.args(null, new Class[]{},
                  ReflectionBridge.findField(1901415271968524193L, key).get(null));
          Method factoryMethod = ReflectionBridge.findMethod(2013794015669093844L, key);
          Object created;
          try {
            created = factoryMethod.invoke(null, factoryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Function function = (Function) functionClass.cast(created);
          Object[] applyArgs = ReflectionBridge.args(endpoint);
          Method applyMethod = ReflectionBridge.findMethod(1771538533766744918L, key);
          Object applied;
          try {
            applied = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Session copy = new Session(sessionKey, applied);
          Object[] checkArgs = ReflectionBridge.args(checkKey, new ValidityCheck());
          Method checkMethod = ReflectionBridge.findMethod(1755508971322101705L, key);
          Object checkResult;
          try {
            checkResult = checkMethod.invoke(copy, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          rejected = Boolean.TRUE.equals(checkResult) ? 1 : 0;
        }
        if (rejected != 0) {
          throw new BaseResult("", errorKey);
        }
      }
      Session session = new Session(sessionKey, endpoint);
      Object payload;
      extracted: {
        validated: {
          Object[] checkArgs = ReflectionBridge.args(checkKey, new ValidityCheck());
          Method checkMethod = ReflectionBridge.findMethod(1755508971322101705L, key);
          try {
            payload = checkMethod.invoke(session, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags == null) {
            break extracted;
          }
          if (payload == Boolean.TRUE) {
            break validated;
          }
          throw new BaseResult("", errorKey);
        }
        Object[] extractArgs = ReflectionBridge.args(checkKey, new PayloadExtractor());
        Method extractMethod = ReflectionBridge.findMethod(1755508971322101705L, key);
        try {
          payload = extractMethod.invoke(session, extractArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] hashArgs = ReflectionBridge.args(hashKey, String.valueOf(payload));
      Method hashMethod = ReflectionBridge.findMethod(1901587323486257147L, key);
      Object hashed;
      try {
        hashed = hashMethod.invoke(null, hashArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] charArgs = ReflectionBridge.args(hashed, charKey);
      Method charMethod = ReflectionBridge.findMethod(1901556645787493190L, key);
      char expectedChar;
      try {
        expectedChar = (Character) charMethod.invoke(null, charArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      verified: {
        int rejected;
        decided: {
          String[] currentFlags;
          flagged: {
            flagless: {
              matched: {
                rejected = "".charAt(0);
                currentFlags = flags;
                if (keyMid <= '\0') {
                  break flagged;
                }
                if (currentFlags == null) {
                  break flagless;
                }
                if (rejected == expectedChar) {
                  break matched;
                }
                signatureChecked: {
                  Object signature;
                  signatureExtracted: {
                    int marker;
                    markerRead: {
                      marker = "".charAt(0);
                      if (keyHigh < 0 || flags == null) {
                        break markerRead;
                      }
                      if (marker != expectedChar) {
                        break signatureChecked;
                      }
                      signature = Boolean.TRUE;
                      if (flags == null) {
                        break signatureExtracted;
                      }
                      Object[] flagArgs = ReflectionBridge.args(checkKey, new FlagCheck());
                      Method flagMethod = ReflectionBridge.findMethod(1755508971322101705L, key);
                      Object flagResult;
                      try {
                        flagResult = flagMethod.invoke(session, flagArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      marker = ((Boolean) signature).equals(flagResult) ? 1 : 0;
                    }
                    if (marker == 0) {
                      break signatureChecked;
                    }
                    Object[] signatureArgs = ReflectionBridge.args(checkKey, new SignatureExtractor());
                    Method signatureMethod = ReflectionBridge.findMethod(1755508971322101705L, key);
                    try {
                      signature = signatureMethod.invoke(session, signatureArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  String signatureText = String.valueOf(signature);
                  int separator;
                  prefixChecked: {
                    prefixMatched: {
                      separator = signatureText.startsWith(decryptString(2081260530 + 31233,
                              2081260530 + 15208, (int) key)) ? 1 : 0;
                      if (flags == null) {
                        break prefixChecked;
                      }
                      if (separator != 0) {
                        break prefixMatched;
                      }
                      throw new BaseResult("", errorKey);
                    }
                    separator = signatureText.indexOf(58,
                            decryptString(2081260530 + 31232, -2081260530 - 14008, (int) key).length());
                  }
                  int end = separator;
                  if (end <= decryptString(2081260530 + 31232, -2081260530 - 14008, (int) key).length()) {
                    throw new BaseResult("", errorKey);
                  }
                  Object[] decoderArgs = ReflectionBridge.emptyArgs();
                  Method decoderMethod = ReflectionBridge.findMethod(1900605090657471690L, key);
                  Object decoder;
                  try {
                    decoder = decoderMethod.invoke(null, decoderArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] decodeArgs = ReflectionBridge.args(signatureText.substring(decryptString(2081260530
                          + 31232, -2081260530 - 14008, (int) key).length(), end)
                          .getBytes(StandardCharsets.UTF_8));
                  Method decodeMethod = ReflectionBridge.findMethod(1750102456234954181L, key);
                  byte[] signatureBytes;
                  try {
                    signatureBytes = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Token signedToken = new Token(tokenKey, this, signatureBytes);
                  Object[] dataArgs = ReflectionBridge.emptyArgs();
                  Method dataMethod = ReflectionBridge.findMethod(1900540469971695093L, key);
                  String data;
                  try {
                    data = (String) dataMethod.invoke(null, dataArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] verifyArgs = ReflectionBridge.args(signedToken, verifyKey,
                          data.getBytes(StandardCharsets.UTF_8));
                  Method verifyMethod = ReflectionBridge.findMethod(1900790960547145368L, key);
                  boolean valid;
                  try {
                    valid = (Boolean) verifyMethod.invoke(null, verifyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (keyMid > '\0' && !valid) {
                    throw new BaseResult("", errorKey);
                  }
                  if (flags != null) {
                    break matched;
                  }
                }
                throw new BaseResult("", errorKey);
              }
              rejected = randomFlag;
            }
            if (keyHigh < 0) {
              break decided;
            }
            currentFlags = flags;
          }
          if (currentFlags == null) {
            break decided;
          }
          if (rejected != 0) {
            break verified;
          }
          Class functionClass = Function.class;
          Object[] factoryArgs = ReflectionBridge.args(null, new Class[]{},
                  ReflectionBridge.findField(1901415271968524193L, key).get(null));
          Method factoryMethod = ReflectionBridge.findMethod(2013794015669093844L, key);
          Object created;
          try {
            created = factoryMethod.invoke(null, factoryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Function function = (Function) functionClass.cast(created);
          Object[] applyArgs = ReflectionBridge.args(endpoint);
          Method applyMethod = ReflectionBridge.findMethod(1771538533766744918L, key);
          Object applied;
          try {
            applied = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Session copy = new Session(sessionKey, applied);
          Object[] checkArgs = ReflectionBridge.args(checkKey, new ValidityCheck());
          Method checkMethod = ReflectionBridge.findMethod(1755508971322101705L, key);
          Object checkResult;
          try {
            checkResult = checkMethod.invoke(copy, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          rejected = Boolean.TRUE.equals(checkResult) ? 1 : 0;
        }
        if (rejected != 0) {
          throw new BaseResult("", errorKey);
        }
      }
      this.session = session;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public String getDisplayName(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      try {
        String value = (String) ReflectionBridge.findField(396674250551995512L, key).get(this);
        if (value == null) {
          Object[] errorArgs = ReflectionBridge.args(3);
          Method errorMethod = ReflectionBridge.findMethod(396773228657981158L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw asException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @Override
  public Session getSession(long key) {
    try {
      try {
        Session value = (Session) ReflectionBridge.findField(-2847414298159016558L, key).get(this);
        if (key > 0L && value == null) {
          Object[] errorArgs = ReflectionBridge.args(4);
          Method errorMethod = ReflectionBridge.findMethod(-2849174356534891758L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw asException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @Override
  public String getHost(long key) {
    try {
      try {
        String value = (String) ReflectionBridge.findField(-3425306774780744039L, key).get(this);
        if (key > 0L && value == null) {
          Object[] errorArgs = ReflectionBridge.args(5);
          Method errorMethod = ReflectionBridge.findMethod(-3425402759851416815L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw asException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @Override
  public Date getExpiry(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      try {
        Date value = (Date) ReflectionBridge.findField(4205025634124754363L, key).get(this);
        if (value == null) {
          Object[] errorArgs = ReflectionBridge.args(6);
          Method errorMethod = ReflectionBridge.findMethod(4203231065099995443L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw asException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean verify(long key) {
    try {
      Object[] verifyArgs = ReflectionBridge.args(key ^ 0x1bbb82405407L, true);
      Method verifyMethod = ReflectionBridge.findMethod(1297424048915976335L, key);
      try {
        return (Boolean) verifyMethod.invoke(this, verifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean saveRecord(long key, boolean forced) {
    try {
      long nameKey = key ^ 0x5727c9939671L;
      long recordKey = key ^ 0x7b15008458eeL;
      long saveKey = key ^ 0x1c99dba0a533L;
      String[] flags = ControlFlags.current();
      try {
        Boolean expected = Boolean.TRUE;
        Object store = ReflectionBridge.findField(5046725102502317024L, key).get(this);
        Object[] nameArgs = ReflectionBridge.args(nameKey);
        Method nameMethod = ReflectionBridge.findMethod(5046341349084814137L, key);
        String name;
        try {
          name = (String) nameMethod.invoke(this, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] saveArgs = ReflectionBridge.args(saveKey,
                new AuthRecord(name, (Date) ReflectionBridge.findField(5046408296336757224L, key).get(this), recordKey,
                        (Date) ReflectionBridge.findField(5046541786214117158L, key).get(this), forced));
        Method saveMethod = ReflectionBridge.findMethod(4915091399836898208L, key);
        Object saved;
        try {
          saved = saveMethod.invoke(store, saveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean equals = expected.equals(saved);
        if (flags != null) {
          equals = !equals;
        }
        return equals;
      } catch (IllegalArgumentException e) {
        throw asException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Date getIssuedAt(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long nameKey = key ^ 0x2ba6d52023f1L;
      long requestKey = key ^ 0x301f679071e1L;
      long queryKey = key ^ 0x6018c71310b3L;
      Object store = ReflectionBridge.findField(-897925804820709792L, key).get(this);
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      Method nameMethod = ReflectionBridge.findMethod(-898388713944158535L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] queryArgs = ReflectionBridge.args(queryKey, new DateRequest(name, requestKey));
      Method queryMethod = ReflectionBridge.findMethod(-1029753013206997472L, key);
      Object result;
      try {
        result = queryMethod.invoke(store, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Date) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String readToken(long key) {
    try {
      Object[] readArgs = ReflectionBridge.args(key ^ 0x46b2d9187faL);
      Method readMethod = ReflectionBridge.findMethod(6356917123639190153L, key);
      try {
        return (String) readMethod.invoke(this, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private char computeChecksum(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long sessionKey = key ^ 0x6db6996fc6cfL;
      long extractKey = key ^ 0x135a82a0fd8eL;
      long hashKey = key ^ 0x38163ad1d6a4L;
      long charKey = key ^ 0x6c931ed07760L;
      Object[] sessionArgs = ReflectionBridge.args(sessionKey);
      Method sessionMethod = ReflectionBridge.findMethod(2229815801165544131L, key);
      Object currentSession;
      try {
        currentSession = sessionMethod.invoke(this, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] extractArgs = ReflectionBridge.args(extractKey, new PayloadExtractor());
      Method extractMethod = ReflectionBridge.findMethod(2056146484333333277L, key);
      Object payload;
      try {
        payload = extractMethod.invoke(currentSession, extractArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hashArgs = ReflectionBridge.args(hashKey, String.valueOf(payload));
      Method hashMethod = ReflectionBridge.findMethod(2213519039194053423L, key);
      Object hashed;
      try {
        hashed = hashMethod.invoke(null, hashArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] charArgs = ReflectionBridge.args(charKey, hashed);
      Method charMethod = ReflectionBridge.findMethod(2212848886085354647L, key);
      try {
        return (Character) charMethod.invoke(null, charArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isEnabled(long key) {
    try {
      long checksumKey = key ^ 0x5bb114d7f1d0L;
      int keyHigh = (int) (checksumKey >>> 32);
      int keyMid = (int) (checksumKey << 32 >>> 48);
      int keyLow = (int) (checksumKey << 48 >>> 48);
      String[] flags = ControlFlags.current();
      try {
        Object[] checksumArgs = ReflectionBridge.args(keyHigh, (char) keyMid, (short) keyLow);
        Method checksumMethod = ReflectionBridge.findMethod(-1194674984182253853L, key);
        char checksum;
        try {
          checksum = (Character) checksumMethod.invoke(this, checksumArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          checksum = checksum == 'E' ? '\u0001' : '\0';
        }
        return (checksum & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw asException(e);
        } catch (IllegalArgumentException e1) {
          throw asException(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isForced(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long checksumKey = key ^ 0x20301f6d2100L;
      int checksumHigh = (int) (checksumKey >>> 32);
      int checksumMid = (int) (checksumKey << 32 >>> 48);
      int checksumLow = (int) (checksumKey << 48 >>> 48);
      String[] flags = ControlFlags.current();
      try {
        Object[] checksumArgs = ReflectionBridge.args(checksumHigh, (char) checksumMid, (short) checksumLow);
        Method checksumMethod = ReflectionBridge.findMethod(4592496170894337587L, key);
        char checksum;
        try {
          checksum = (Character) checksumMethod.invoke(this, checksumArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          checksum = checksum == 'F' ? '\u0001' : '\0';
        }
        return (checksum & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw asException(e);
        } catch (IllegalArgumentException e1) {
          throw asException(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isActive(long key) {
    try {
      long filterKey = key ^ 0x6859c476dc8dL;
      Boolean expected = Boolean.TRUE;
      Object store = ReflectionBridge.findField(4591390674093666910L, key).get(this);
      Object[] filterArgs = ReflectionBridge.args(filterKey, new Filter());
      Method filterMethod = ReflectionBridge.findMethod(4434811251340438046L, key);
      Object result;
      try {
        result = filterMethod.invoke(store, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(result);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isPersistent(long key) {
    try {
      long checksumKey = key ^ 0xdabc826f490L;
      int keyHigh = (int) (checksumKey >>> 32);
      int keyMid = (int) (checksumKey << 32 >>> 48);
      int keyLow = (int) (checksumKey << 48 >>> 48);
      String[] flags = ControlFlags.current();
      try {
        Object[] checksumArgs = ReflectionBridge.args(keyHigh, (char) keyMid, (short) keyLow);
        Method checksumMethod = ReflectionBridge.findMethod(-1572882768382889053L, key);
        char checksum;
        try {
          checksum = (Character) checksumMethod.invoke(this, checksumArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          checksum = checksum == 'P' ? '\u0001' : '\0';
        }
        return (checksum & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw asException(e);
        } catch (IllegalArgumentException e1) {
          throw asException(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isLocked(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long checksumKey = key ^ 0x7fcec194b345L;
      int checksumHigh = (int) (checksumKey >>> 32);
      int checksumMid = (int) (checksumKey << 32 >>> 48);
      int checksumLow = (int) (checksumKey << 48 >>> 48);
      String[] flags = ControlFlags.current();
      try {
        Object[] checksumArgs = ReflectionBridge.args(checksumHigh, (char) checksumMid, (short) checksumLow);
        Method checksumMethod = ReflectionBridge.findMethod(-5909130554015075210L, key);
        char checksum;
        try {
          checksum = (Character) checksumMethod.invoke(this, checksumArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          checksum = checksum == 'L' ? '\u0001' : '\0';
        }
        return (checksum & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw asException(e);
        } catch (IllegalArgumentException e1) {
          throw asException(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isOwned(long key) {
    try {
      long checksumKey = key ^ 0x77b50dffa98fL;
      int keyHigh = (int) (checksumKey >>> 32);
      int keyMid = (int) (checksumKey << 32 >>> 48);
      int keyLow = (int) (checksumKey << 48 >>> 48);
      String[] flags = ControlFlags.current();
      try {
        Object[] checksumArgs = ReflectionBridge.args(keyHigh, (char) keyMid, (short) keyLow);
        Method checksumMethod = ReflectionBridge.findMethod(-5245420974040600900L, key);
        char checksum;
        try {
          checksum = (Character) checksumMethod.invoke(this, checksumArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          checksum = checksum == 'O' ? '\u0001' : '\0';
        }
        return (checksum & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw asException(e);
        } catch (IllegalArgumentException e1) {
          throw asException(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int getRank(int keyHigh, char keyMid, short keyLow) {
    return 0;
  }

  @Override
  public Date getCreatedAt(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long extractKey = key ^ 0x6aad1ba489L;
      long parseKey = key ^ 0x69a65ee1d9dL;
      int parseHigh = (int) (parseKey >>> 32);
      int parseMid = (int) (parseKey << 32 >>> 48);
      int parseLow = (int) (parseKey << 48 >>> 48);
      String[] flags = ControlFlags.current();
      Object store = ReflectionBridge.findField(5166628565869496922L, key).get(this);
      Object[] extractArgs = ReflectionBridge.args(extractKey, new PayloadExtractor());
      Method extractMethod = ReflectionBridge.findMethod(5012494725691740698L, key);
      Object payload;
      try {
        payload = extractMethod.invoke(store, extractArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArgs = ReflectionBridge.args(parseHigh, (char) parseMid, String.valueOf(payload), (short) parseLow);
      Method parseMethod = ReflectionBridge.findMethod(5169395939806765973L, key);
      Date date;
      String[] currentFlags;
      try {
        date = (Date) parseMethod.invoke(null, parseArgs);
        currentFlags = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date result;
      try {
        result = date;
        if (currentFlags == null) {
          return result;
        }
      } catch (IllegalArgumentException e) {
        throw asException(e);
      }
      result = result != null ? date : new Date();
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void throwError(int index) {
    long key = 85548904505291L;
    String[] flags = ControlFlags.current();

    String result;
    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
        result = decryptString(-1745852400 + -(char) -21261, 1745852400 + 31589, (int) key);
        break;
      default:
        result = decryptString(-1745852400 + -(char) -21260, 1745852400 + (char) -10444, (int) key);
        break;
    }
    int argsSize = index;
    if (flags != null) {
      switch (index) {
        case 3:
        case 4:
        case 5:
        case 6:
          argsSize = 2;
          break;
        default:
          argsSize = 3;
          break;
      }
    }
    Object[] args = new Object[argsSize];
    if (flags != null) {
      switch (index) {
        case 1:
          args[0] = decryptString(-1745852400 + -(char) -21259, 1745852400 + (char) -11214, (int) key);
          break;

        case 2:
          args[0] = decryptString(-1745852400 + -(char) -21256, -1745852400 + -(char) -9376, (int) key);
          break;

        case 3:
        case 4:
        case 5:
        case 6:
          args[0] = decryptString(-1745852400 + -(char) -21257, 1745852400 + (char) -26198, (int) key);
          break;

        default:
          args[0] = decryptString(-1745852400 + -(char) -21258, 1745852400 + (char) -29335, (int) key);
          break;
      }
    }

    // Without flags each later case runs as well and the last value is kept.
    switch (index) {
      default:
        args[1] = decryptString(-1745852400 + -(char) -21254, 1745852400 + (char) -31149, (int) key);
        if (flags != null) {
          break;
        }
      case 3:
        args[1] = decryptString(-1745852400 + -(char) -21255, 1745852400 + 29788, (int) key);
        if (flags != null) {
          break;
        }
      case 4:
        args[1] = decryptString(-1745852400 + -(char) -21252, -1745852400 + -(char) -27085, (int) key);
        if (flags != null) {
          break;
        }
      case 5:
        args[1] = decryptString(-1745852400 + -(char) -21253, 1745852400 + (char) -23090, (int) key);
        if (flags != null) {
          break;
        }
      case 6:
        args[1] = decryptString(-1745852400 + -(char) -21250, 1745852400 + (char) -14304, (int) key);
    }

    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
        break;

      default:
        args[2] = decryptString(-1745852400 + -(char) -21251, 1745852400 + (char) -23307, (int) key);
        break;
    }

    result = String.format(result, args);

    RuntimeException error;
    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
        error = new IllegalStateException(result);
        break;
      default:
        error = new IllegalArgumentException(result);
        break;
    }
    throw error;
  }

  private static Exception asException(Exception err) {
    return err;
  }

  private static final String[] strings;
  private static final String[] stringCache;

  // Unpacks the encoded string table from two packed sources.
  static {
    String[] decoded = new String[14];
    int stringsIndex = 0;

    String v0Ascii = "";
    int v0AsciiLength = "".length();
    int v0Char = 6;
    int v0Index = -1;
    int key = 45;
    boolean lastPart = false;
    while (true) {
      v0Index++;
      char[] vAsciiChars = v0Ascii.substring(v0Index, v0Index + v0Char).toCharArray();
      int n = 0;
      do {
        int mask;
        switch (n % 7) {
          case 0:
            mask = 112;
            break;
          case 1:
            mask = 66;
            break;
          case 2:
            mask = 101;
            break;
          case 3:
            mask = 2;
            break;
          case 4:
            mask = 97;
            break;
          case 5:
            mask = 89;
            break;
          default:
            mask = 108;
            break;
        }
        vAsciiChars[n] = (char) (vAsciiChars[n] ^ (key ^ mask));
        n++;
      } while (n < vAsciiChars.length);
      decoded[stringsIndex++] = new String(vAsciiChars).intern();
      if ((v0Index += v0Char) < v0AsciiLength) {
        v0Char = v0Ascii.charAt(v0Index);
        continue;
      }
      if (lastPart) {
        break;
      }
      lastPart = true;
      v0Ascii = "";
      v0AsciiLength = "".length();
      v0Char = 21;
      v0Index = -1;
      key = 69;
    }
    strings = decoded;
    stringCache = new String[14];
  }

  // Decodes one entry of the string table and caches it.
  private static String decryptString(int index, int hashCodeMask, int keyMask) {
    int entryIndex = (index ^ keyMask ^ 0xffffe4d5) & 0xffff;

    if (stringCache[entryIndex] == null) {
      char[] chars = strings[entryIndex].toCharArray();
      int i;
      switch (chars[0] & 255) {
        case 0:
          i = 200;
          break;
        case 1:
          i = 129;
          break;
        case 2:
          i = 109;
          break;
        case 3:
          i = 221;
          break;
        case 4:
          i = 235;
          break;
        case 5:
          i = 105;
          break;
        case 6:
          i = 70;
          break;
        case 7:
          i = 222;
          break;
        case 8:
          i = 244;
          break;
        case 9:
          i = 43;
          break;
        case 10:
          i = 176;
          break;
        case 11:
          i = 49;
          break;
        case 12:
          i = 253;
          break;
        case 13:
          i = 11;
          break;
        case 14:
          i = 46;
          break;
        case 15:
          i = 26;
          break;
        case 16:
          i = 18;
          break;
        case 17:
          i = 138;
          break;
        case 18:
          i = 60;
          break;
        case 19:
          i = 81;
          break;
        case 20:
          i = 36;
          break;
        case 21:
          i = 185;
          break;
        case 22:
          i = 57;
          break;
        case 23:
          i = 22;
          break;
        case 24:
          i = 79;
          break;
        case 25:
          i = 102;
          break;
        case 26:
          i = 183;
          break;
        case 27:
          i = 178;
          break;
        case 28:
          i = 24;
          break;
        case 29:
          i = 15;
          break;
        case 30:
          i = 158;
          break;
        case 31:
          i = 133;
          break;
        case 32:
          i = 173;
          break;
        case 33:
          i = 228;
          break;
        case 34:
          i = 66;
          break;
        case 35:
          i = 94;
          break;
        case 36:
          i = 92;
          break;
        case 37:
          i = 199;
          break;
        case 38:
          i = 147;
          break;
        case 39:
          i = 214;
          break;
        case 40:
          i = 151;
          break;
        case 41:
          i = 122;
          break;
        case 42:
          i = 161;
          break;
        case 43:
          i = 80;
          break;
        case 44:
          i = 248;
          break;
        case 45:
          i = 19;
          break;
        case 46:
          i = 17;
          break;
        case 47:
          i = 47;
          break;
        case 48:
          i = 34;
          break;
        case 49:
          i = 143;
          break;
        case 50:
          i = 77;
          break;
        case 51:
          i = 135;
          break;
        case 52:
          i = 139;
          break;
        case 53:
          i = 74;
          break;
        case 54:
          i = 62;
          break;
        case 55:
          i = 166;
          break;
        case 56:
          i = 233;
          break;
        case 57:
          i = 101;
          break;
        case 58:
          i = 252;
          break;
        case 59:
          i = 12;
          break;
        case 60:
          i = 48;
          break;
        case 61:
          i = 150;
          break;
        case 62:
          i = 42;
          break;
        case 63:
          i = 54;
          break;
        case 64:
          i = 52;
          break;
        case 65:
          i = 237;
          break;
        case 66:
          i = 160;
          break;
        case 67:
          i = 217;
          break;
        case 68:
          i = 149;
          break;
        case 69:
          i = 99;
          break;
        case 70:
          i = 236;
          break;
        case 71:
          i = 205;
          break;
        case 72:
          i = 8;
          break;
        case 73:
          i = 2;
          break;
        case 74:
          i = 193;
          break;
        case 75:
          i = 64;
          break;
        case 76:
          i = 146;
          break;
        case 77:
          i = 208;
          break;
        case 78:
          i = 113;
          break;
        case 79:
          i = 206;
          break;
        case 80:
          i = 0;
          break;
        case 81:
          i = 131;
          break;
        case 82:
          i = 243;
          break;
        case 83:
          i = 232;
          break;
        case 84:
          i = 148;
          break;
        case 85:
          i = 10;
          break;
        case 86:
          i = 142;
          break;
        case 87:
          i = 134;
          break;
        case 88:
          i = 69;
          break;
        case 89:
          i = 127;
          break;
        case 90:
          i = 117;
          break;
        case 91:
          i = 218;
          break;
        case 92:
          i = 83;
          break;
        case 93:
          i = 115;
          break;
        case 94:
          i = 67;
          break;
        case 95:
          i = 125;
          break;
        case 96:
          i = 210;
          break;
        case 97:
          i = 110;
          break;
        case 98:
          i = 216;
          break;
        case 99:
          i = 225;
          break;
        case 100:
          i = 68;
          break;
        case 101:
          i = 20;
          break;
        case 102:
          i = 27;
          break;
        case 103:
          i = 87;
          break;
        case 104:
          i = 162;
          break;
        case 105:
          i = 119;
          break;
        case 106:
          i = 37;
          break;
        case 107:
          i = 197;
          break;
        case 108:
          i = 191;
          break;
        case 109:
          i = 168;
          break;
        case 110:
          i = 121;
          break;
        case 111:
          i = 152;
          break;
        case 112:
          i = 111;
          break;
        case 113:
          i = 153;
          break;
        case 114:
          i = 224;
          break;
        case 115:
          i = 212;
          break;
        case 116:
          i = 251;
          break;
        case 117:
          i = 247;
          break;
        case 118:
          i = 219;
          break;
        case 119:
          i = 223;
          break;
        case 120:
          i = 7;
          break;
        case 121:
          i = 38;
          break;
        case 122:
          i = 72;
          break;
        case 123:
          i = 188;
          break;
        case 124:
          i = 41;
          break;
        case 125:
          i = 220;
          break;
        case 126:
          i = 201;
          break;
        case 127:
          i = 126;
          break;
        case 128:
          i = 249;
          break;
        case 129:
          i = 174;
          break;
        case 130:
          i = 5;
          break;
        case 131:
          i = 84;
          break;
        case 132:
          i = 118;
          break;
        case 133:
          i = 254;
          break;
        case 134:
          i = 202;
          break;
        case 135:
          i = 190;
          break;
        case 136:
          i = 88;
          break;
        case 137:
          i = 95;
          break;
        case 138:
          i = 29;
          break;
        case 139:
          i = 211;
          break;
        case 140:
          i = 124;
          break;
        case 141:
          i = 159;
          break;
        case 142:
          i = 128;
          break;
        case 143:
          i = 97;
          break;
        case 144:
          i = 93;
          break;
        case 145:
          i = 14;
          break;
        case 146:
          i = 137;
          break;
        case 147:
          i = 31;
          break;
        case 148:
          i = 177;
          break;
        case 149:
          i = 91;
          break;
        case 150:
          i = 114;
          break;
        case 151:
          i = 192;
          break;
        case 152:
          i = 40;
          break;
        case 153:
          i = 155;
          break;
        case 154:
          i = 33;
          break;
        case 155:
          i = 229;
          break;
        case 156:
          i = 209;
          break;
        case 157:
          i = 1;
          break;
        case 158:
          i = 227;
          break;
        case 159:
          i = 73;
          break;
        case 160:
          i = 75;
          break;
        case 161:
          i = 21;
          break;
        case 162:
          i = 231;
          break;
        case 163:
          i = 56;
          break;
        case 164:
          i = 140;
          break;
        case 165:
          i = 240;
          break;
        case 166:
          i = 194;
          break;
        case 167:
          i = 171;
          break;
        case 168:
          i = 44;
          break;
        case 169:
          i = 103;
          break;
        case 170:
          i = 59;
          break;
        case 171:
          i = 82;
          break;
        case 172:
          i = 50;
          break;
        case 173:
          i = 4;
          break;
        case 174:
          i = 90;
          break;
        case 175:
          i = 71;
          break;
        case 176:
          i = 35;
          break;
        case 177:
          i = 3;
          break;
        case 178:
          i = 100;
          break;
        case 179:
          i = 241;
          break;
        case 180:
          i = 250;
          break;
        case 181:
          i = 123;
          break;
        case 182:
          i = 85;
          break;
        case 183:
          i = 180;
          break;
        case 184:
          i = 186;
          break;
        case 185:
          i = 120;
          break;
        case 186:
          i = 184;
          break;
        case 187:
          i = 165;
          break;
        case 188:
          i = 154;
          break;
        case 189:
          i = 170;
          break;
        case 190:
          i = 189;
          break;
        case 191:
          i = 63;
          break;
        case 192:
          i = 245;
          break;
        case 193:
          i = 167;
          break;
        case 194:
          i = 156;
          break;
        case 195:
          i = 104;
          break;
        case 196:
          i = 106;
          break;
        case 197:
          i = 53;
          break;
        case 198:
          i = 130;
          break;
        case 199:
          i = 39;
          break;
        case 200:
          i = 196;
          break;
        case 201:
          i = 136;
          break;
        case 202:
          i = 16;
          break;
        case 203:
          i = 239;
          break;
        case 204:
          i = 255;
          break;
        case 205:
          i = 204;
          break;
        case 206:
          i = 65;
          break;
        case 207:
          i = 86;
          break;
        case 208:
          i = 213;
          break;
        case 209:
          i = 45;
          break;
        case 210:
          i = 215;
          break;
        case 211:
          i = 207;
          break;
        case 212:
          i = 58;
          break;
        case 213:
          i = 108;
          break;
        case 214:
          i = 30;
          break;
        case 215:
          i = 9;
          break;
        case 216:
          i = 226;
          break;
        case 217:
          i = 112;
          break;
        case 218:
          i = 187;
          break;
        case 219:
          i = 98;
          break;
        case 220:
          i = 13;
          break;
        case 221:
          i = 32;
          break;
        case 222:
          i = 181;
          break;
        case 223:
          i = 116;
          break;
        case 224:
          i = 78;
          break;
        case 225:
          i = 172;
          break;
        case 226:
          i = 145;
          break;
        case 227:
          i = 169;
          break;
        case 228:
          i = 179;
          break;
        case 229:
          i = 6;
          break;
        case 230:
          i = 55;
          break;
        case 231:
          i = 23;
          break;
        case 232:
          i = 51;
          break;
        case 233:
          i = 157;
          break;
        case 234:
          i = 61;
          break;
        case 235:
          i = 246;
          break;
        case 236:
          i = 144;
          break;
        case 237:
          i = 132;
          break;
        case 238:
          i = 230;
          break;
        case 239:
          i = 203;
          break;
        case 240:
          i = 107;
          break;
        case 241:
          i = 164;
          break;
        case 242:
          i = 96;
          break;
        case 243:
          i = 25;
          break;
        case 244:
          i = 234;
          break;
        case 245:
          i = 28;
          break;
        case 246:
          i = 163;
          break;
        case 247:
          i = 182;
          break;
        case 248:
          i = 198;
          break;
        case 249:
          i = 195;
          break;
        case 250:
          i = 175;
          break;
        case 251:
          i = 76;
          break;
        case 252:
          i = 238;
          break;
        case 253:
          i = 141;
          break;
        case 254:
          i = 89;
          break;
        default:
          i = 242;
      }

      int seed = i;
      int mixed;
      int j = ((mixed = hashCodeMask ^ keyMask) & 0xff) - seed;
      if (j < 0) {
        j += 256;
      }
      int k = ((mixed & 0xffff) >>> 8) - seed;
      if (k < 0) {
        k += 256;
      }

      for (int count = 0; count < chars.length; count++) {
        char c = chars[count];
        if ((count % 2) == 0) {
          chars[count] = (char) (c ^ j);
          j = ((j >>> 3) | (j << (8 - 3))) ^ chars[count];
          j &= 255;
        } else {
          chars[count] = (char) (c ^ k);
          k = ((k >>> 3) | (k << (8 - 3))) ^ chars[count];
          k &= 255;
        }
      }

      stringCache[entryIndex] = new String(chars).intern();
    }

    return stringCache[entryIndex];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
