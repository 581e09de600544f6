package com.intellij.ide.remote.session;

import com.intellij.icons.AllIcons;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.Item;
import com.intellij.ide.dialogs.FeedbackSource;
import com.intellij.ide.remote.feedback.FeedbackState;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.remote.proxy.Bindings;
import com.intellij.ide.remote.session.SessionEntry;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RemoteSessionPanel extends AbstractSurvey implements ClientTarget {
  @NotNull private static final ModelProperty<@NotNull Boolean> sharedFlag;
  @NotNull private static final ModelProperty<@NotNull Boolean> notifyFlag;
  @Nullable private Participant parentPanel;

  RemoteSessionPanel(@NotNull AccountSettings settings, @NotNull Item item, @NotNull Backend backend, @NotNull FeedbackSource feedbackSource, @NotNull long l, @NotNull Bindings bindings) {
    long l1 = l ^ 0x10d3ea41eeedL;
    long l2 = l ^ 0x7922897296e4L;
    super(l1, settings, item, backend, feedbackSource, bindings);
    try
    {
      Object[] os = ReflectionBridge.args(l2);
      Method method = ReflectionBridge.method(1230277353953151063L, l);
      try
      {
        method.invoke(this, os);
      }
      catch (InvocationTargetException e1)
      {
        throw e1.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw sneakyThrow(undeclared);
    }
  }

  private void initActions(long l)
  {
    try
    {
      long l1 = l ^ 0x513c9ea3ecc9L;
      int i1 = (int) (l1 >>> 32);
      int i2 = (int) (l1 << 32 >>> 48);
      int i3 = (int) (l1 << 48 >>> 48);
      long l2 = l ^ 0x45c522569abbL;
      long l3 = l ^ 0x5caefcd44abaL;
      int i4 = (int) (l3 >>> 32);
      int i5 = (int) (l3 << 32 >>> 48);
      int i6 = (int) (l3 << 48 >>> 48);
      long l4 = l ^ 0x527cbf943c6cL;
      long l5 = l ^ 0x122099ebcc23L;
      int i7 = (int) (l5 >>> 32);
      int i8 = (int) (l5 << 32 >>> 48);
      int i9 = (int) (l5 << 48 >>> 48);
      long l6 = l ^ 0xc80596678d0L;
      long l7 = l ^ 0x4dbb32a755bfL;
      long l8 = l ^ 0x5c61631905aaL;

      try
      {
        Object[] os = ReflectionBridge.args(ReflectionBridge.field(-8737179575732547782L, l).get(null), i1, (char) i2, (short) i3, Boolean.valueOf(false));
        Method method = ReflectionBridge.method(-8779524157628869315L, l);
        try
        {
          method.invoke(this, os);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os1 = ReflectionBridge.args(ReflectionBridge.field(-8650019540092358299L, l).get(null), i1, (char) i2, (short) i3, Boolean.valueOf(false));
        Method method1 = ReflectionBridge.method(-8779524157628869315L, l);
        try
        {
          method1.invoke(this, os1);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os2 = ReflectionBridge.args(ReflectionBridge.field(-8650146783294321192L, l).get(null), i1, (char) i2, (short) i3, Boolean.valueOf(false));
        Method method2 = ReflectionBridge.method(-8779524157628869315L, l);
        try
        {
          method2.invoke(this, os2);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object o = ReflectionBridge.field(-8737522077417247312L, l).get(null);
        Object[] os3 = ReflectionBridge.noArgs();
        Method method3 = ReflectionBridge.method(-8800220343999844583L, l);
        Object o1;
        try
        {
          o1 = method3.invoke(null, os3);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os4 = ReflectionBridge.args(o, i1, (char) i2, (short) i3, o1);
        Method method4 = ReflectionBridge.method(-8779524157628869315L, l);
        try
        {
          method4.invoke(this, os4);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object o2 = ReflectionBridge.field(-8761583825620675392L, l).get(this);
        Object[] os5 = ReflectionBridge.args(l2);
        Method method5 = ReflectionBridge.method(-8651279325516503058L, l);
        Object o3;
        try
        {
          o3 = method5.invoke(o2, os5);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os6 = ReflectionBridge.args(o3);
        Method method6 = ReflectionBridge.method(-8768733291208689089L, l);
        Object o4;
        try
        {
          o4 = method6.invoke(null, os6);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os7 = ReflectionBridge.args((Function<SessionEntry, String>) SessionEntry::getText);
        Method method7 = ReflectionBridge.method(-8768524272517813403L, l);
        Object o5;
        try
        {
          o5 = method7.invoke(o4, os7);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os8 = ReflectionBridge.args("");
        Method method8 = ReflectionBridge.method(-8715451761924517772L, l);
        Object o6;
        try
        {
          o6 = method8.invoke(o5, os8);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        String s = (String) o6;
        Object o7 = ReflectionBridge.field(-8741255189803959596L, l).get(null);
        Object[] os9 = ReflectionBridge.args(decodeString(-607902660 + -(char) -15200, 607902660 + (char) -12194, (int) l), i4, (char) i5, (short) i6, new Object[0]);
        Method method9 = ReflectionBridge.method(-8828155805989378663L, l);
        String s1;
        try
        {
          s1 = (String) method9.invoke(null, os9);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os10 = ReflectionBridge.args(o7, i1, (char) i2, (short) i3, new LinkAction(l4, s1, AllIcons.Ide.External_link_arrow, s));
        Method method10 = ReflectionBridge.method(-8779524157628869315L, l);
        try
        {
          method10.invoke(this, os10);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object o8 = ReflectionBridge.field(-8737633017681738879L, l).get(null);
        Object[] os11 = ReflectionBridge.args(ReflectionBridge.field(-8722795953158670460L, l).get(null), ReflectionBridge.field(-8722846601921424449L, l).get(null),
            ReflectionBridge.field(-8722691419753021165L, l).get(null), ReflectionBridge.field(-8722749040358074154L, l).get(null));
        Method method11 = ReflectionBridge.method(-8668464409165119471L, l);
        Object o9;
        try
        {
          o9 = method11.invoke(null, os11);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os12 = ReflectionBridge.args(o8, i1, (char) i2, (short) i3, o9);
        Method method12 = ReflectionBridge.method(-8779524157628869315L, l);
        try
        {
          method12.invoke(this, os12);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os13 = ReflectionBridge.args(ReflectionBridge.field(-8737226987920266977L, l).get(null), ReflectionBridge.field(-8737522077417247312L, l).get(null), i7, (char) i8,
            (Function<Set, Boolean>) kinds -> {
              try
              {
                long l9 = 84620287190226L;
                String[] ss = ModelProperty.guardTokens();
                boolean result;
                try
                {
                  Object[] os17 = ReflectionBridge.noArgs();
                  Method method17 = ReflectionBridge.method(-6508780410128930567L, l9);
                  try
                  {
                    result = (Boolean) method17.invoke(kinds, os17);
                  }
                  catch (InvocationTargetException e2)
                  {
                    throw e2.getTargetException();
                  }
                  if (ss != null)
                  {
                    result = !result;
                  }
                }
                catch (IllegalArgumentException e2)
                {
                  throw checkError(e2);
                }
                return result;
              }
              catch (Throwable undeclared)
              {
                throw sneakyThrow(undeclared);
              }
            }, (short) i9);
        Method method13 = ReflectionBridge.method(-8751745985925981958L, l);
        try
        {
          method13.invoke(this, os13);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os14 = ReflectionBridge.args(ReflectionBridge.field(-8737179575732547782L, l).get(null), l6, ReflectionBridge.field(-8762239958359792920L, l).get(null),
            ReflectionBridge.field(-8737522077417247312L, l).get(null), (BiFunction<CardEvent, Set, Boolean>) (event, kinds) -> {
              try
              {
                long l9 = 11684593497574L;
                long l10 = l9 ^ 0x70fef656a243L;
                long l11 = l9 ^ 0x38b7e6d997e1L;
                int k1 = (int) (l11 >>> 32);
                int k2 = (int) (l11 << 32 >>> 48);
                int k3 = (int) (l11 << 48 >>> 48);
                String[] ss = ModelProperty.guardTokens();
                try
                {
                  Object o11 = event;
                  if (ss != null)
                  {
                    if (o11 == null)
                    {
                      return false;
                    }
                    Object[] os17 = ReflectionBridge.args(l10);
                    Method method17 = ReflectionBridge.method(8617622746669594908L, l9);
                    boolean skipped;
                    try
                    {
                      skipped = (Boolean) method17.invoke(o11, os17);
                    }
                    catch (InvocationTargetException e2)
                    {
                      throw e2.getTargetException();
                    }
                    if (skipped)
                    {
                      return false;
                    }
                    Object[] os18 = ReflectionBridge.args(k1, (char) k2, (short) k3);
                    Method method18 = ReflectionBridge.method(8617141492023982248L, l9);
                    try
                    {
                      o11 = method18.invoke(event, os18);
                    }
                    catch (InvocationTargetException e2)
                    {
                      throw e2.getTargetException();
                    }
                  }
                  if (o11 != (FeedbackState) ReflectionBridge.field(8620798495941907483L, l9).get(null))
                  {
                    return false;
                  }
                  Object[] os19 = ReflectionBridge.noArgs();
                  Method method19 = ReflectionBridge.method(8401584835916577229L, l9);
                  boolean result;
                  try
                  {
                    result = (Boolean) method19.invoke(kinds, os19);
                  }
                  catch (InvocationTargetException e2)
                  {
                    throw e2.getTargetException();
                  }
                  if (ss == null)
                  {
                    return result;
                  }
                  return !result;
                }
                catch (IllegalArgumentException e2)
                {
                  throw checkError(e2);
                }
              }
              catch (Throwable undeclared)
              {
                throw sneakyThrow(undeclared);
              }
            });
        Method method14 = ReflectionBridge.method(-8751142151220703620L, l);
        try
        {
          method14.invoke(this, os14);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os15 = ReflectionBridge.args(ReflectionBridge.field(-8750065422434495591L, l).get(null), l7, (Consumer<RemoteHandle>) handle -> {
          try
          {
            long l9 = 4417548114727L;
            long l10 = l9 ^ 0x1bf49cf90a80L;
            String[] ss = ModelProperty.guardTokens();
            try
            {
              RemoteHandle target = handle;
              if (ss != null)
              {
                if (target == null)
                {
                  return;
                }
                target = handle;
              }
              Object[] os17 = ReflectionBridge.args(ReflectionBridge.field(-2763724178138029188L, l9).get(null), l10, (Consumer<Participant>) participant -> {
                try
                {
                  long l11 = 28413849289933L;
                  long l12 = l11 ^ 0x4f1fe3601b82L;
                  long l13 = l11 ^ 0x32f4c42c531fL;
                  String[] ss1 = ModelProperty.guardTokens();
                  try
                  {
                    if (ss1 != null && participant instanceof ClientTarget)
                    {
                      Object[] os18 = ReflectionBridge.args(l12);
                      Method method18 = ReflectionBridge.method(-4097651594111389120L, l11);
                      try
                      {
                        method18.invoke(this, os18);
                      }
                      catch (InvocationTargetException e3)
                      {
                        throw e3.getTargetException();
                      }
                    }
                    else
                    {
                      Object[] os18 = ReflectionBridge.args(l13);
                      Method method18 = ReflectionBridge.method(-4097622871097836424L, l11);
                      try
                      {
                        method18.invoke(this, os18);
                      }
                      catch (InvocationTargetException e3)
                      {
                        throw e3.getTargetException();
                      }
                    }
                    ReflectionBridge.field(-4098216239073049344L, l11).set(this, participant);
                  }
                  catch (IllegalArgumentException e3)
                  {
                    throw checkError(e3);
                  }
                }
                catch (Throwable undeclared)
                {
                  throw sneakyThrow(undeclared);
                }
              });
              Method method17 = ReflectionBridge.method(-2792126108157578762L, l9);
              try
              {
                method17.invoke(target, os17);
              }
              catch (InvocationTargetException e2)
              {
                throw e2.getTargetException();
              }
            }
            catch (IllegalArgumentException e2)
            {
              throw checkError(e2);
            }
          }
          catch (Throwable undeclared)
          {
            throw sneakyThrow(undeclared);
          }
        });
        Method method15 = ReflectionBridge.method(-8768315968156781170L, l);
        try
        {
          method15.invoke(this, os15);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        Object[] os16 = ReflectionBridge.args(l8, ReflectionBridge.field(-8737179575732547782L, l).get(null),
            ReflectionBridge.field(-8650019540092358299L, l).get(null), (Consumer<Pair>) pair -> {
              try
              {
                long l9 = 117521209877131L;
                long l10 = l9 ^ 0x94d88d8c906L;
                long l11 = l9 ^ 0x689c77048904L;
                String[] ss = ModelProperty.guardTokens();
                try
                {
                  boolean value = (Boolean) pair.getFirst();
                  if (ss != null)
                  {
                    if (!value)
                    {
                      return;
                    }
                    value = (Boolean) pair.getSecond();
                    if (!value)
                    {
                      return;
                    }
                    Object[] os17 = ReflectionBridge.args(ReflectionBridge.field(-2204588995977254069L, l9).get(null), l10);
                    Method method17 = ReflectionBridge.method(-2250609454026852322L, l9);
                    try
                    {
                      value = (Boolean) method17.invoke(this, os17);
                    }
                    catch (InvocationTargetException e2)
                    {
                      throw e2.getTargetException();
                    }
                  }
                  if (!value)
                  {
                    return;
                  }
                  Object[] os18 = ReflectionBridge.args(l11);
                  Method method18 = ReflectionBridge.method(-2205285293890831318L, l9);
                  try
                  {
                    method18.invoke(this, os18);
                  }
                  catch (InvocationTargetException e2)
                  {
                    throw e2.getTargetException();
                  }
                }
                catch (IllegalArgumentException e2)
                {
                  throw checkError(e2);
                }
              }
              catch (Throwable undeclared)
              {
                throw sneakyThrow(undeclared);
              }
            });
        Method method16 = ReflectionBridge.method(-8771299717083152428L, l);
        try
        {
          method16.invoke(this, os16);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
      }
      catch (IllegalArgumentException e1)
      {
        throw checkError(e1);
      }
    }
    catch (Throwable undeclared)
    {
      throw sneakyThrow(undeclared);
    }
  }

  private void updateState(long l)
  {
    try
    {
      long l1 = l ^ 0x55bfc49bb79eL;
      int i1 = (int) (l1 >>> 32);
      int i2 = (int) (l1 << 32 >>> 48);
      int i3 = (int) (l1 << 48 >>> 48);
      long l2 = l ^ 0x35677f2bf4c2L;
      long l3 = l ^ 0x64df10d63d48L;
      int i4 = (int) (l3 >>> 32);
      int i5 = (int) (l3 << 32 >>> 48);
      int i6 = (int) (l3 << 48 >>> 48);
      String[] ss = ModelProperty.guardTokens();

      try
      {
        boolean backend = ReflectionBridge.field(-2548341308671369598L, l).get(this) instanceof ServerTarget;
        ModelProperty property = (ModelProperty) ReflectionBridge.field(-2548045801855560049L, l).get(null);
        if (ss != null)
        {
          Object[] os = ReflectionBridge.args(property, i1, (char) i2, (short) i3, Boolean.valueOf(true));
          Method method = ReflectionBridge.method(-2486029015233966486L, l);
          try
          {
            method.invoke(this, os);
          }
          catch (InvocationTargetException e1)
          {
            throw e1.getTargetException();
          }
          if (!backend)
          {
            Object o = ReflectionBridge.field(-2456412924922480921L, l).get(null);
            Object[] os1 = ReflectionBridge.noArgs();
            Method method1 = ReflectionBridge.method(-2411586640154626994L, l);
            Object o1;
            try
            {
              o1 = method1.invoke(null, os1);
            }
            catch (InvocationTargetException e1)
            {
              throw e1.getTargetException();
            }
            Object[] os2 = ReflectionBridge.args(o, i1, (char) i2, (short) i3, o1);
            Method method2 = ReflectionBridge.method(-2486029015233966486L, l);
            try
            {
              method2.invoke(this, os2);
            }
            catch (InvocationTargetException e1)
            {
              throw e1.getTargetException();
            }
          }
          property = (ModelProperty) ReflectionBridge.field(-2508151301905090113L, l).get(null);
        }
        Object[] os3 = ReflectionBridge.args(property, l2);
        Method method3 = ReflectionBridge.method(-2522008598274062886L, l);
        CardEvent value;
        try
        {
          value = (CardEvent) method3.invoke(this, os3);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        boolean matches;
        comparison:
        {
          Object current = value;
          Object expected = ss;
          if (l > 0L)
          {
            if (expected != null)
            {
              if (current == null)
              {
                matches = false;
                break comparison;
              }
              Object[] os4 = ReflectionBridge.args(i4, (char) i5, (short) i6);
              Method method4 = ReflectionBridge.method(-2504176348355767807L, l);
              try
              {
                current = method4.invoke(value, os4);
              }
              catch (InvocationTargetException e1)
              {
                throw e1.getTargetException();
              }
            }
            expected = ReflectionBridge.field(-2519087901772775758L, l).get(null);
          }
          matches = current == (FeedbackState) expected;
        }
        ModelProperty hideProperty = (ModelProperty) ReflectionBridge.field(-2547927374010045902L, l).get(null);
        boolean flag = matches;
        if (ss != null)
        {
          flag = !flag;
        }
        Object[] os5 = ReflectionBridge.args(hideProperty, i1, (char) i2, (short) i3, Boolean.valueOf(flag));
        Method method5 = ReflectionBridge.method(-2486029015233966486L, l);
        try
        {
          method5.invoke(this, os5);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
      }
      catch (IllegalArgumentException e1)
      {
        throw checkError(e1);
      }
    }
    catch (Throwable undeclared)
    {
      throw sneakyThrow(undeclared);
    }
  }

  private void resetState(long l)
  {
    try
    {
      long l1 = l ^ 0x2854e3d7ff03L;
      Object[] os = ReflectionBridge.args(ReflectionBridge.field(-7764495767675003374L, l).get(null), (int) (l1 >>> 32), (char) (int) (l1 << 32 >>> 48), (short) (int) (l1 << 48 >>> 48),
          Boolean.valueOf(false));
      Method method = ReflectionBridge.method(-7646368746639587593L, l);
      try
      {
        method.invoke(this, os);
      }
      catch (InvocationTargetException e1)
      {
        throw e1.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void updateSessionSet(@NotNull ConsentItem consentItem, boolean value, long l)
  {
    try
    {
      long l1 = l ^ 0x1a3fdf739adcL;
      long l2 = l ^ 0x7ae764c3d980L;
      int i1 = (int) (l2 >>> 32);
      int i2 = (int) (l2 << 32 >>> 48);
      int i3 = (int) (l2 << 48 >>> 48);
      String[] ss = ModelProperty.guardTokens();

      try
      {
        Object[] os = ReflectionBridge.args(ReflectionBridge.field(-5478842057671223047L, l).get(null), l1);
        Method method = ReflectionBridge.method(-5539944508034339900L, l);
        Object o;
        try
        {
          o = method.invoke(this, os);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        HashSet set = new HashSet<>((Collection) o);
        if (ss != null)
        {
          if (value)
          {
            Object[] os1 = ReflectionBridge.args(consentItem);
            Method method1 = ReflectionBridge.method(-5567306889630511088L, l);
            try
            {
              method1.invoke(set, os1);
            }
            catch (InvocationTargetException e1)
            {
              throw e1.getTargetException();
            }
            if (l <= 0L)
            {
              return;
            }
          }
          else
          {
            Object[] os1 = ReflectionBridge.args(consentItem);
            Method method1 = ReflectionBridge.method(-5567382159779475512L, l);
            try
            {
              ((Boolean) method1.invoke(set, os1)).booleanValue();
            }
            catch (InvocationTargetException e1)
            {
              throw e1.getTargetException();
            }
          }
        }
        Object[] os2 = ReflectionBridge.args(ReflectionBridge.field(-5478842057671223047L, l).get(null), i1, (char) i2, (short) i3, set);
        Method method2 = ReflectionBridge.method(-5520860567193902988L, l);
        try
        {
          method2.invoke(this, os2);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
      }
      catch (IllegalArgumentException e1)
      {
        throw checkError(e1);
      }
    }
    catch (Throwable undeclared)
    {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void attachListener(long l)
  {
    try
    {
      long l1 = l ^ 0x11e455b8c1c5L;
      int i1 = (int) (l1 >>> 32);
      int i2 = (int) (l1 << 32 >>> 48);
      int i3 = (int) (l1 << 48 >>> 48);
      long l2 = l ^ 0x15468976fc92L;
      int i4 = (int) (l2 >>> 32);
      int i5 = (int) (l2 << 32 >>> 48);
      int i6 = (int) (l2 << 48 >>> 48);
      String[] ss = ModelProperty.guardTokens();

      try
      {
        Object[] os = ReflectionBridge.args(i1, this, (char) i2, (short) i3);
        Method method = ReflectionBridge.method(7521422023789290215L, l);
        RemoteHandle remoteHandle;
        try
        {
          remoteHandle = (RemoteHandle) method.invoke(null, os);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        RemoteHandle target = remoteHandle;
        Object[] os1 = ss;
        if (l > 0L)
        {
          if (os1 != null)
          {
            if (target == null)
            {
              return;
            }
            target = remoteHandle;
          }
          os1 = ReflectionBridge.args(i4, (char) i5, (short) i6);
        }
        Method method1 = ReflectionBridge.method(7521468889437196348L, l);
        try
        {
          method1.invoke(target, os1);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
      }
      catch (IllegalArgumentException e1)
      {
        throw checkError(e1);
      }
    }
    catch (Throwable undeclared)
    {
      throw sneakyThrow(undeclared);
    }
  }

  private static final String[] decodedStrings;
  private static final String[] internedStrings;

  // First decryption stage: the string table is stored as length-prefixed chunks in two passes.
  static
  {
    String[] table = new String[11];
    int counter = 0;
    String encoded = "";
    int encLen = "".length();
    char chunkLen = '\u0019';
    int offset = -1;
    int key = 47;
    int mode = -1;
    offset++;
    String chunk = encoded.substring(offset, offset + chunkLen);
    while (true)
    {
      char[] chars = chunk.toCharArray();
      int len = chars.length;
      int pos = 0;
      // a chunk of at most one character is still decoded at position 0
      do
      {
        int mask = switch (pos % 7)
        {
          case 0 -> 6;
          case 1 -> 83;
          case 2 -> 105;
          case 3 -> 37;
          case 4 -> 82;
          case 5 -> 95;
          default -> 18;
        };
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      }
      while (pos < len);
      table[counter++] = new String(chars).intern();
      if ((offset += chunkLen) < encLen)
      {
        chunkLen = encoded.charAt(offset);
      }
      else if (mode == 0)
      {
        break;
      }
      else
      {
        encoded = "";
        encLen = "".length();
        chunkLen = '\u0006';
        offset = -1;
        key = 104;
        mode = 0;
      }
      offset++;
      chunk = encoded.substring(offset, offset + chunkLen);
    }
    decodedStrings = table;
    internedStrings = new String[11];
    sharedFlag = new ModelProperty<>();
    notifyFlag = new ModelProperty<>();
  }

  private static IllegalArgumentException checkError(IllegalArgumentException e)
  {
    return e;
  }

  // Second decryption stage: the first character selects a seed, then even and odd positions use separate rolling keys.
  private static String decodeString(int n, int m, int flagMask)
  {
    int index = (n ^ flagMask ^ 0xffffdb84) & 0xffff;
    if (internedStrings[index] == null)
    {
      char[] chars = decodedStrings[index].toCharArray();
      int seed = switch (chars[0] & 0xff)
      {
        case 0 -> 155; case 1 -> 69; case 2 -> 244; case 3 -> 36; case 4 -> 173;
        case 5 -> 0; case 6 -> 100; case 7 -> 101; case 8 -> 206; case 9 -> 72;
        case 10 -> 168; case 11 -> 77; case 12 -> 234; case 13 -> 122; case 14 -> 157;
        case 15 -> 30; case 16 -> 103; case 17 -> 176; case 18 -> 81; case 19 -> 47;
        case 20 -> 99; case 21 -> 214; case 22 -> 226; case 23 -> 102; case 24 -> 144;
        case 25 -> 22; case 26 -> 84; case 27 -> 215; case 28 -> 238; case 29 -> 170;
        case 30 -> 200; case 31 -> 109; case 32 -> 220; case 33 -> 117; case 34 -> 56;
        case 35 -> 212; case 36 -> 10; case 37 -> 130; case 38 -> 52; case 39 -> 167;
        case 40 -> 141; case 41 -> 184; case 42 -> 152; case 43 -> 94; case 44 -> 14;
        case 45 -> 123; case 46 -> 125; case 47 -> 229; case 48 -> 166; case 49 -> 39;
        case 50 -> 54; case 51 -> 216; case 52 -> 13; case 53 -> 106; case 54 -> 80;
        case 55 -> 131; case 56 -> 118; case 57 -> 111; case 58 -> 53; case 59 -> 192;
        case 60 -> 151; case 61 -> 140; case 62 -> 40; case 63 -> 233; case 64 -> 230;
        case 65 -> 181; case 66 -> 183; case 67 -> 104; case 68 -> 237; case 69 -> 231;
        case 70 -> 108; case 71 -> 124; case 72 -> 112; case 73 -> 31; case 74 -> 15;
        case 75 -> 135; case 76 -> 57; case 77 -> 142; case 78 -> 49; case 79 -> 136;
        case 80 -> 86; case 81 -> 65; case 82 -> 150; case 83 -> 218; case 84 -> 203;
        case 85 -> 169; case 86 -> 7; case 87 -> 78; case 88 -> 83; case 89 -> 2;
        case 90 -> 32; case 91 -> 187; case 92 -> 193; case 93 -> 35; case 94 -> 179;
        case 95 -> 127; case 96 -> 241; case 97 -> 253; case 98 -> 211; case 99 -> 110;
        case 100 -> 20; case 101 -> 8; case 102 -> 165; case 103 -> 248; case 104 -> 51;
        case 105 -> 162; case 106 -> 62; case 107 -> 191; case 108 -> 197; case 109 -> 4;
        case 110 -> 148; case 111 -> 186; case 112 -> 227; case 113 -> 87; case 114 -> 5;
        case 115 -> 93; case 116 -> 133; case 117 -> 119; case 118 -> 174; case 119 -> 250;
        case 120 -> 205; case 121 -> 37; case 122 -> 71; case 123 -> 12; case 124 -> 154;
        case 125 -> 26; case 126 -> 178; case 127 -> 245; case 128 -> 225; case 129 -> 249;
        case 130 -> 3; case 131 -> 97; case 132 -> 21; case 133 -> 120; case 134 -> 43;
        case 135 -> 171; case 136 -> 153; case 137 -> 180; case 138 -> 64; case 139 -> 91;
        case 140 -> 82; case 141 -> 38; case 142 -> 68; case 143 -> 185; case 144 -> 33;
        case 145 -> 29; case 146 -> 190; case 147 -> 208; case 148 -> 160; case 149 -> 129;
        case 150 -> 213; case 151 -> 114; case 152 -> 246; case 153 -> 172; case 154 -> 175;
        case 155 -> 224; case 156 -> 223; case 157 -> 189; case 158 -> 107; case 159 -> 73;
        case 160 -> 128; case 161 -> 221; case 162 -> 67; case 163 -> 147; case 164 -> 196;
        case 165 -> 217; case 166 -> 105; case 167 -> 25; case 168 -> 23; case 169 -> 19;
        case 170 -> 116; case 171 -> 254; case 172 -> 163; case 173 -> 70; case 174 -> 240;
        case 175 -> 17; case 176 -> 138; case 177 -> 158; case 178 -> 232; case 179 -> 50;
        case 180 -> 145; case 181 -> 1; case 182 -> 161; case 183 -> 89; case 184 -> 146;
        case 185 -> 121; case 186 -> 219; case 187 -> 202; case 188 -> 239; case 189 -> 41;
        case 190 -> 95; case 191 -> 92; case 192 -> 90; case 193 -> 88; case 194 -> 74;
        case 195 -> 16; case 196 -> 236; case 197 -> 85; case 198 -> 6; case 199 -> 182;
        case 200 -> 28; case 201 -> 44; case 202 -> 63; case 203 -> 79; case 204 -> 143;
        case 205 -> 198; case 206 -> 46; case 207 -> 149; case 208 -> 76; case 209 -> 48;
        case 210 -> 242; case 211 -> 24; case 212 -> 61; case 213 -> 132; case 214 -> 126;
        case 215 -> 252; case 216 -> 115; case 217 -> 137; case 218 -> 42; case 219 -> 235;
        case 220 -> 222; case 221 -> 55; case 222 -> 34; case 223 -> 9; case 224 -> 209;
        case 225 -> 210; case 226 -> 45; case 227 -> 18; case 228 -> 156; case 229 -> 251;
        case 230 -> 58; case 231 -> 247; case 232 -> 98; case 233 -> 204; case 234 -> 228;
        case 235 -> 96; case 236 -> 201; case 237 -> 255; case 238 -> 194; case 239 -> 243;
        case 240 -> 11; case 241 -> 207; case 242 -> 75; case 243 -> 177; case 244 -> 60;
        case 245 -> 66; case 246 -> 188; case 247 -> 27; case 248 -> 139; case 249 -> 199;
        case 250 -> 134; case 251 -> 59; case 252 -> 195; case 253 -> 113; case 254 -> 159;
        default -> 164;
      };
      int mixed = m ^ flagMask;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0)
      {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0)
      {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++)
      {
        if (i % 2 == 0)
        {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else
        {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      internedStrings[index] = new String(chars).intern();
    }
    return internedStrings[index];
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
