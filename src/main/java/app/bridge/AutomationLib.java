/*
 * Dispatches calls from the JavaScript layer by method name to Android automation actions: setting
 * a default limit, saving screenshots, forwarding Jasmine test reports, disconnecting, scrolling
 * to widgets, queuing tests, and returning the result table, the current form ID or collected
 * widgets. Each method name, key and log text is built at runtime by StringDecoder from characters
 * XORed with generator outputs. execute compares these against the interned method name by
 * reference. The constructor stores a shared static AutomationHelper, which getAutomationVM and
 * several branches read. Report work that touches the JS VM is posted to the VM thread handler, so
 * it runs after execute returns.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AutomationLib extends JSLibrary {
  /**
   * Decoded once, when the class is initialized, so these generator calls run before any method of
   * this class.
   */
  private static final String DEFAULT_TEXT = StringDecoder.decode("",
          (char) (SplitMix64.nextSeedInt() ^ 0x1f68be92),
          (char) (XorShiftRandom.nextInt() ^ 0xc8e61b38),
          (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
  /**
   * Replaces a per-project output file under the storage path with the given text. If the path is
   * unavailable or the file can't be created, it logs at level 0 and returns. Any I/O exception is
   * logged at level 2 with its message, so callers never see a failure.
   */
  private void writeFile(String data) {
    String content = data;
    String tmpDir = AppPaths.getStoragePath(new Object[0]);
    if (tmpDir == null) {
      KonyApplication.getKonyLoggerInstance().log(0,
              StringDecoder.decode("",
                      (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19b),
                      (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed8),
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
              StringDecoder.decodeInterned("",
                      (char) (SplitMix64.nextSeedInt() ^ 0x1f68be05),
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
      return;
    }
    // The file name is decoded text, then the project name, then more decoded text, so each
    // project writes its own file.
    String outputPath = tmpDir
            + StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b68),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ce),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))
            + getProjectName()
            + StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf171),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a0),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
    try {
      File file = new File(outputPath);
      // createNewFile returns false when the file already exists, so without this delete a
      // leftover file would make every later write stop at the early return below.
      if (file.exists()) {
        file.delete();
      }
      boolean success = file.createNewFile();
      if (!success){
        KonyApplication.getKonyLoggerInstance().log(0,
                StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf133),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
                StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba5),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
        return;
      }
      FileWriter fw = new FileWriter(file);
      BufferedWriter output = new BufferedWriter(fw);
      // The text is written as given, with no trailing separator added.
      output.write(content);
      output.close();
    } catch (Exception e) {
      KonyApplication.getKonyLoggerInstance().log(2,
              StringDecoder.decode("",
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e482),
                      (char) (XorShiftRandom.nextInt() ^ 0xc8e61b57),
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
              StringDecoder.decodeInterned("",
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47f),
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)) + e.getMessage());
    }
  }

  /**
   * Reads the application's static project name at call time, so a change to it affects the next
   * file name.
   */
  private String getProjectName() {
    return KonyApplication.projectName;
  }

  /**
   * Returns the boolean stored under a decoded key in a JSON config file below AppPaths.rootPath.
   * It returns false when the root path is null, when the file is missing or unreadable, when the
   * key is absent, or when reading, parsing or casting throws.
   */
  private boolean isFlagSet() {
    boolean enabled = false;
    String rootPath = AppPaths.rootPath;
    if (rootPath == null) {
      KonyApplication.getKonyLoggerInstance().log(0,
              StringDecoder.decode("",
                      (char) (SplitMix64.nextSeedInt() ^ 0x1f68beca),
                      (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4),
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
              StringDecoder.decodeInterned("",
                      (char) (XorShiftRandom.nextInt() ^ 0xc8e61bab),
                      (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
      return enabled;
    }
    String configPath = rootPath + StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beff),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
    File file = new File(configPath);
    if (!file.exists() || !file.canRead()) {
      KonyApplication.getKonyLoggerInstance().log(0,
              StringDecoder.decode("",
                      (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1af),
                      (char) (SplitMix64.nextSeedInt() ^ 0x1f68be58),
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)),
              StringDecoder.decode("",
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e402),
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46e),
                      (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
      return enabled;
    }
    try {
      FileReader fr = new FileReader(file);
      BufferedReader br = new BufferedReader(fr);
      StringBuilder sb = new StringBuilder();
      String line;
      while ((line = br.readLine()) != null) {
        // Each line read is followed by decoded separator text before the whole content is parsed
        // as one JSON object.
        sb.append(line).append(StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ad),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
      }
      br.close();
      String contents = sb.toString();
      JSONObject reader = new JSONObject(contents);
      if (reader.has(StringDecoder.decodeInterned("",
              (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b7),
              (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)))){
        // The cast needs a Boolean value. A missing or differently typed value throws, the catch
        // below logs it, and enabled stays false.
        enabled = (boolean) reader.get(StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e471),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e441),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
      }

    } catch (Exception e) {
      KonyApplication.getKonyLoggerInstance().log(2,
              StringDecoder.decode("",
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e422),
                      (char) (XorShiftRandom.nextInt() ^ 0xc8e61b83),
                      (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
              StringDecoder.decodeInterned("",
                      (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf110),
                      (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)) + e.getMessage());
    }
    return enabled;
  }


  /**
   * Returns the helper stored by the most recent constructor call. It is null until an
   * AutomationLib has been constructed.
   */
  public static AutomationHelper getAutomationVM() {
    return automationVM;
  }

  /**
   * Handles one JS call. result defaults to null. updateInteraction starts true, and only the
   * scroll branch and the unmatched-name branch leave it true, so only those calls refresh the
   * last interaction time at the end. Each branch compares by reference, so it matches only when
   * the decoder returns the same interned String instance as method.intern().
   */
  @Override
  public Object[] execute(String method, Object[] args) {

    Object[] result = null;
    boolean updateInteraction = true;
    String intern = method.intern();
    KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bac),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
            StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48a),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e429),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)) + intern);

    // This branch needs exactly one non-nil Double, because JS numbers arrive as Double. Anything
    // else is logged and rejected with LuaError code 202.
    if (intern == StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be65),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
      if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof Double)) {
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be54),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68beeb),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ae),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)) + intern
                        + StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fd),
                        (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing())));
        throw new LuaError(202,
                StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1a),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b19),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
                StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd8),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
      }

      // intValue truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1.
      KonyUtils.setDefaultLimit(((Double) args[0]).intValue());
      KonyApplication.getKonyLoggerInstance().log(1,
              StringDecoder.decodeInterned("",
                      (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100),
                      (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
              StringDecoder.decodeInterned("",
                      (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1df),
                      (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)) + intern);

      updateInteraction = false;
    } else if (intern == StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4b),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ae),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))) {
      // With no arguments, null is passed to saveScreenshot. Otherwise exactly one LuaTable is
      // required, and it is converted to a String array first.
      if (args.length == 0) {
        ScreenHelper.saveScreenshot(null);
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b86),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c6),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6d),
                        (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())) + intern
                        + StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be78),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)));
      } else {
        if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
          KonyApplication.getKonyLoggerInstance().log(1,
                  StringDecoder.decode("",
                          (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e450),
                          (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ad),
                          (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                  StringDecoder.decode("",
                          (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf7),
                          (char) (SplitMix64.nextSeedInt() ^ 0x1f68be14),
                          (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())) + intern
                          + StringDecoder.decodeInterned("",
                          (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44f),
                          (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
          throw new LuaError(202,
                  StringDecoder.decodeInterned("",
                          (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb2),
                          (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                  StringDecoder.decode("",
                          (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8),
                          (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41f),
                          (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
        }
        ScreenHelper.saveScreenshot(KonyUtils.toStringArray(args[0]));
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47e),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fe),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                StringDecoder.decodeInterned("",
                        (char) (0x1f68beeb ^ SplitMix64.nextSeedInt()),
                        (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())) + intern
                        + StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45b),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea6),
                        (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt())));
      }

      updateInteraction = false;
    }
    else if (intern == StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43f),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) {
      // The checks short-circuit in this order, so getSocket() is never dereferenced when it is
      // null. The connected report path is taken only while a live socket is open.
      if (AutomationHelper.getState() == AutomationHelper.State.CONNECTED && getAutomationVM().getSocket() != null && getAutomationVM().getSocket().isOpen()) {
        // The task captures args and reads it when the handler runs it, not when execute is
        // called.
        class JasmineReportTask implements Runnable {

          public void run() {
            JSONObject messageData = new JSONObject();
            JSONObject topObj = new JSONObject();
            try {
              // Status reports carry the stage in args[1]. For any stage other than
              // jasmineStarted, suiteStarted or specStarted, args[2] is taken as an HTML string
              // and args[3] as a LuaTable whose map is serialized as JSON.
              if (args[0].equals("jasmineStatusReport")){
                JSONObject metadata = new JSONObject();
                messageData.put("jasmineStage", args[1]);
                if (!args[1].equals("jasmineStarted") && !args[1].equals("suiteStarted") && !args[1].equals("specStarted")) {
                  metadata.put("html", (String) args[2]);
                  metadata.put("JSON", new JSONObject(((LuaTable) args[3]).map).toString());
                }
                messageData.put("metadata", metadata);
                topObj.put("messageType", "jasmineDashboardResult");
                topObj.put("messageData", messageData);
              } else {
                // Plain events carry the stage in args[0] and a JSON string in args[2]. That
                // string is parsed for every stage, even jasmineStarted and jasmineDone, which do
                // not include it as metadata.
                messageData.put("jasmineStage", args[0]);

                JSONObject data = new JSONObject((String) args[2]);

                if (!args[0].equals("jasmineStarted") && !args[0].equals("jasmineDone")){
                  messageData.put("metadata", data.toString());
                }

                // For specDone, a separate jasmineResult message holding only the spec's status is
                // sent before the event message itself.
                if (args[0].equals("specDone")){
                  JSONObject result = new JSONObject();
                  result.put("messageType", "jasmineResult");
                  JSONObject temp = new JSONObject();
                  temp.put("result",data.get("status"));
                  result.put("messageData", temp);
                  getAutomationVM().getSocket().send(result.toString());
                }

                topObj.put("messageType", "jasmineEvent");
                topObj.put("messageData", messageData);
                // Each event gets a fresh random UUID. Dashboard results built above get none.
                topObj.put("UUID", UUID.randomUUID().toString());
              }
              Log.d("Automation Thread", topObj.toString());
              getAutomationVM().getSocket().send(topObj.toString());

              if (args[0].equals("jasmineDone")) {
                Log.d("Automation Thread", "jasmineDone");
              }
              KonyApplication.getKonyLoggerInstance().log(1,
                  "JSAutomationLib", " EXIT automation.report");

            } catch (JSONException e) {
              KonyApplication.getKonyLoggerInstance().log(1,
                  "JSAutomationLib", " EXIT automation.report via json exception");

              e.printStackTrace();
            }
          }
        }

        // Posting to the VM thread handler makes execute return before the message is built or
        // sent.
        KonyMain.getVMThreadHandler().post(new JasmineReportTask());
      } else if (args[0].equals(StringDecoder.decodeInterned("",
              (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48e),
              (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)))) {
        if (args[2] != LuaNil.nil){
          KonyApplication.getKonyAutomationVM().setSuite((String)args[2]);
        }

        LuaTable tableF = KonyApplication.getKonyAutomationVM().getResultTable();
        if (tableF != null) {
          updateInteraction = (boolean) tableF.getTable(StringDecoder.decode("",
                  (char) (XorShiftRandom.nextInt() ^ 0xc8e61b87),
                  (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91),
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
        }
        // The file is written only when the table switch is true, a fifth non-nil argument exists
        // and the config flag is set. The written text is whatever CommonUtil's helper returns for
        // args[4] and 2, cast to String.
        if (updateInteraction && args.length > 4 && args[4] != LuaNil.nil) {
          if (isFlagSet()) {
            writeFile((String) CommonUtil.ЊЊ040AЊЊ040A040A040A(args[4], 2));
          }
        }

        if (KonyApplication.jasmineCodeCoverage){
          // Looks up the JS function generateJasmineCodeCoverageReport on the VM thread. If it is
          // missing, a RuntimeException is thrown on that thread. Exceptions raised while running
          // it are only logged at level 2.
          class CoverageReportTask implements Runnable {

            public void run() {
              Function f1 = KonyMain.getVM().ѿѿѿ047Fѿ047F047F047F("generateJasmineCodeCoverageReport");

              if (f1 == null) {
                throw new RuntimeException("generateJasmineCodeCoverageReport Function not found");
              }

              try {
                f1.executeJSAndRefresh(f1.getJSCallback(), new Object[] {}, 0L);
              } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(2, "JSAutomationLib", "Exeception occured" + e.getMessage());
              }

            }
          }

          KonyMain.getVMThreadHandler().post(new CoverageReportTask());
        }
      } else {
        // Calls the JS function named "userReporter." plus args[0], passing the remaining
        // arguments. For example, args {"specDone", a, b} calls userReporter.specDone(a, b). A
        // lookup or call failure is only printed.
        class UserReporterTask implements Runnable {

          public void run() {
            try {
              Object[] param2 = new Object[args.length - 1];
              System.arraycopy(args, 1, param2, 0, args.length - 1);
              Function func = KonyMain.getVM().ѿѿѿ047Fѿ047F047F047F("userReporter." + (String)args[0]);
              func.executeJSAndRefresh(func.getJSCallback(), param2, 0L);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        KonyMain.getVMThreadHandler().post(new UserReporterTask());
        // Independently of the posted task, when the bridge is connected, a JSON message is sent
        // with two fixed decoded fields, args[0] as the event name, and args[2] parsed as a JSON
        // object. A parse or send failure is logged at level 2 and printed.
        if (WebSocketBridge.connected) {
          WebSocketClient client = WebSocketBridge.getClient();
          JSONObject temp = new JSONObject();
          try {
            temp.put(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b69),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                    StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9d),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
            temp.put(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c2),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bec),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                    StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48f),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            temp.put(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e473),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), (String) args[0]);
            temp.put(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee2),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)), new JSONObject((String) args[2]));
            client.send(temp.toString());
          } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2,
                StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf178),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be04),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)),
                StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b77),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)));
            e.printStackTrace();
          }
        }
      }
      updateInteraction = false;
    } else if (intern == StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))) {

      // Reads the static helper directly. A null connection is tolerated and nothing is
      // disconnected.
      AutomationHelper.ConnectionHandle connnectedDevice = automationVM.getConnection();
      if (connnectedDevice != null) {
        connnectedDevice.disconnect();
      }

      updateInteraction = false;
      result = null;
    } else if (intern == StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7f),
            (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing()))) {
      // Arguments other than exactly one non-nil LuaTable are silently ignored. This branch does
      // not clear updateInteraction, so the interaction time is still refreshed.
      if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
        // No action need be taken
      } else {
        String[] arr = KonyUtils.toStringArray(args[0]);
        // An index of -1 means no element matched, and the whole array is used as the widget path.
        // Otherwise parseTableArgs splits the array at that index, and only the first resulting
        // value is converted back to a String array and scrolled to.
        int idx = KonyUtils.findIndexContaining(arr);
        if (idx == -1) {
          ScrollUtils.scrollToChildWidgets(arr);
        } else {
          Object[] moreArgs = KonyUtils.parseTableArgs(arr, idx);
          ScrollUtils.scrollToChildWidgets(KonyUtils.toStringArray(moreArgs[0]));
        }
      }
      result = null;
    } else if (intern == StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a7),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c))) {
      // Every call is recorded first. Only a String first argument is also added to the helper's
      // pendingTests.
      TestQueue.record(args);
      if (args != null) {
        Object first = args[0];
        if (first instanceof String) {
          KonyApplication.getKonyAutomationVM().pendingTests.add((String) first);
        }
      }
      updateInteraction = false;
      result = null;
    } else if (intern == StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd5),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf7),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1))) {
      // Whatever loadBytesFromJs returns is cast to Object[] and returned to JS unchanged.
      result = (Object[]) ScreenHelper.loadBytesFromJs();
      KonyApplication.getKonyLoggerInstance().log(1,
              StringDecoder.decodeInterned("",
                      (char) (SplitMix64.nextSeedInt() ^ 0x1f68be58),
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)),
              StringDecoder.decode("",
                      (char) (SplitMix64.nextSeedInt() ^ 0x1f68be36),
                      (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee9),
                      (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())) + intern);

      updateInteraction = false;
    } else if (intern == StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11e),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedd),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
      // Wraps the result table, which may be null, in a one-element array.
      result = new Object[] { KonyApplication.getKonyAutomationVM().getResultTable() };
      updateInteraction = false;
    } else if (intern == StringDecoder.decode("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e487),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b71),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
      // Returns null when no form is current, rather than an array holding null.
      LuaForm currentForm = LuaForm.getCurrentForm();
      if (currentForm == null) {
        result = null;
      }else{
        result = new Object[]{currentForm.getID()};
      }
      updateInteraction = false;
    } else if (intern != StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f5),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8),
            (char) (0xc8e61be0 ^ XorShiftRandom.nextInt()))) {
      result = null;
    } else {
      // Widget invocation needs at least two non-nil arguments. A third argument is used as
      // properties only when it is a LuaTable. Otherwise props stays null.
      if (args.length < 2 || args[0] == LuaNil.nil || args[1] == LuaNil.nil) {
        throw new LuaError(202,
                StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b21),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
                StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e431),
                        (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt())));
      }
      LuaTable props = null;
      if (args.length > 2 && args[2] != LuaNil.nil && args[2] instanceof LuaTable) {
        props = (LuaTable) args[2];
      }
      result = ViewBridge.invokeAndCollectWidgets(args[0], args[1], props);
      updateInteraction = false;
    }

    // Reached only by the scroll and unmatched-name branches, because every other branch clears
    // the flag or throws.
    if (updateInteraction) {
      KonyMain.updateLastInteractionTime();
    }
    return result;
  }

  @Override
  public String getNameSpace() {
    // Decoded on every call rather than cached.
    return StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be90),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9));
  }

  /**
   * Shared by all instances. Each new AutomationLib overwrites it, and static callers see
   * whichever instance was constructed last.
   */
  private static AutomationHelper automationVM = null;

  public AutomationLib() {
    super();
    // Takes the application's automation helper at construction time, so a helper created later is
    // not seen until another instance is constructed.
    automationVM = KonyApplication.getKonyAutomationVM();
  }

}
