/*
 * Detects application-not-responding events and reports them as AnrBean records. collect posts
 * InitBlockCanaryTask to the handler's looper, which watches /data/anr/ for written trace files
 * and installs MessageLoggingPrinter on the main looper; it also starts an AnrWatchdog with this
 * monitor. Each detection path ends in collectAnr. That method polls ActivityManager for processes
 * that are not responding and fills a bean with process, device and memory details. It then adds
 * stack text from the trace file, the static stack cache or the logged message, and hands the bean
 * to the harvester at most once per five seconds. The static stacksCache and
 * CACHE_ANR_WITH_FILE_METHOD are shared by every instance and by the printer and observer classes.
 */
package com.pelrovo.agent.android.module.anr.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import com.blueware.agent.android.harvest.ExceptionReporter;
import com.blueware.agent.android.util.DeviceUtil;
import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.utils.AgentConfigUtils;
import com.pelrovo.agent.android.core.utils.JsonUtils;
import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;
import com.pelrovo.agent.android.module.anr.AnrBean;
import com.pelrovo.agent.android.module.anr.AnrDataHarvester;
import com.pelrovo.agent.android.module.anr.AnrManager;
import com.pelrovo.agent.android.module.anr.AnrSystemInfo;
import com.pelrovo.agent.android.module.health.HealthCollectorHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnrMonitor {

    /**
     * Static, so one cache is shared by all monitors. setStscks replaces it wholesale, and it is
     * read when no trace file path is given or reading the file fails.
     */
    private static  Map<Thread, StackTraceElement[]> stacksCache;
    private Handler handler;
    private Context context;
    /**
     * Time of the last reported ANR. collectAnr drops reports less than 5000 ms after it, and the
     * initial zero lets the first one through.
     */
    private long lastCollectTime = 0;
    /* set when an ANR was found through the trace file observer */
    public static boolean CACHE_ANR_WITH_FILE_METHOD = false;
    private AnrDataHarvester anrDataHarvester;
    private FileObserver fileObserver;


    /**
     * The handler runs on the given looper, so work posted to it runs on that looper's thread,
     * including the polling sleeps in scanProcessErrorStates when collection is posted there.
     */
    public AnrMonitor(Looper handlerLooper, AnrDataHarvester anrDataHarvester) {
        handler = new Handler(handlerLooper);
        context = PelroVoAgent.getContext();
        this.anrDataHarvester = anrDataHarvester;
    }

    /**
     *
     * start AnrTrace file monitor
     */
    private void startFileObserver() {
        try {
            // Created once and reused, so later calls do nothing. Keeping it in a field also keeps
            // a live reference, which a FileObserver needs to go on receiving events.
            if (fileObserver == null) {

                AgentLogFactory.getAgentLog().info("module anr startAnrMonitor method  anrTrace begin ");
                // CLOSE_WRITE fires when a writer closes a file in the directory, by which time
                // the trace file has been written.
                fileObserver = new TraceFileObserver(this,"/data/anr/", FileObserver.CLOSE_WRITE);

                fileObserver.startWatching();
                AgentLogFactory.getAgentLog().debug("module anr already started the fileObserver.");
            }
        } catch (Exception e) {
            HealthCollectorHolder.getHealthCollector().addExecption(e, JsonUtils.jsonToString("true"));
            AgentLogFactory.getAgentLog().error("" + e.getMessage(), e);
        }
    }


    /**
     * Copies the shortMsg, tag and longMsg reported by ActivityManager, and stamps the bean with
     * the current wall-clock time rather than any time from the error state.
     */
    private void fillProcessErrorState(ActivityManager.ProcessErrorStateInfo info,AnrBean anr) {
        anr.setDescribe(info.shortMsg);
        anr.setOccurPackage(context.getPackageName());
        anr.setOccurLocation(info.tag);
        anr.setMessage(info.longMsg);
        // 用应用发生的时间来进行计算
        anr.setTimestamp(System.currentTimeMillis());
        //是否被root
        anr.setRoot(DeviceUtil.isDeviceRooted());
        // sd 可用内存
        anr.setSdcardAvai(AnrSystemInfo.getSDAvailableSize());
        // sd 总内存
        anr.setSdcardTotal(AnrSystemInfo.getSDTatalSize());
        // 磁盘空闲空间
        anr.setFreeSpace(AnrSystemInfo.getRomAvailableSize());
        // 磁盘总空间
        anr.setTotalSpace(AnrSystemInfo.getRomTotalSize());
        // 内存可用空间
        anr.setFreeMemory(AnrSystemInfo.getFreeMemory());
        // 内存总空间
        anr.setTotalMemory(AnrSystemInfo.getTotalMemory());
        AgentLogFactory.getAgentLog().debug("module anr already collect ProcessStateError.");
    }

    /**
     * Invalid beans are logged and dropped. A valid bean is first queued in the harvester; the ANR
     * switch then decides whether AnrManager sends the queued data or takes its failure path.
     */
    private void reportAnr(AnrBean anrInfo) {
        if (anrInfo.isFieldValidate()) {
            anrDataHarvester.add(anrInfo);
            AgentLogFactory.getAgentLog().debug("module anr anrHarvestData size : " + anrDataHarvester.getDataList().size());
            AgentLogFactory.getAgentLog().debug("module anr already collected anr information.");
            if (AgentConfigUtils.getAnrSwitch()) {
                AnrManager.getInstance().sendAnrData();
            } else {
                AnrManager.getInstance().sendFail(null, null);
            }
        } else {
            AgentLogFactory.getAgentLog().error("module anr AnrLogic startAnrMonitor method anr data is not valid ");
        }
    }

    /**
     * Finds the first line made of the quoted name main followed by a space and more text, then
     * collects lines from there. stackTrace gets the text from the first "at " up to the first
     * blank line. Non-blank lines after that blank are still appended, so trace holds everything
     * from that header up to the line limit, trimmed.
     */
    private void parseTraceLines(AnrBean anrInfo, ArrayList<String> tmpList) {
        StringBuffer buffer = null;
        Pattern pattern = Pattern.compile("^\"main\" .*$");
        boolean success = false;
        int i = 0;
        for (String line : tmpList) {
            if (buffer == null) {
                Matcher match = pattern.matcher(line);
                if (match.matches()) {
                    buffer = new StringBuffer();
                    AgentLogFactory.getAgentLog().debug("module anr in getAnrStackTrace line1 =" + line);
                    buffer.append(line);
                    buffer.append("\n");
                }
            } else {
                if (!"".equals(line)) {
                    buffer.append(line);
                    buffer.append("\n");
                } else {
                    if (!success) {
                        // If the collected block has no "at ", indexOf returns -1 and substring
                        // throws. readTraceFile catches that and falls back to the cached stacks.
                        anrInfo.setStackTrace(buffer.toString().substring(buffer.toString().indexOf("at ")));
                        success = true;
                    }
                }
            }
            if (i++ > 200) {
                break;
            }
        }
        if (buffer != null) {
            anrInfo.setTrace(buffer.toString().trim());
        }
    }


    /**
     * The thread named main supplies stackTrace, one "at " line per frame. Every other thread is
     * appended under a "#Thread<id>" header into one shared buffer, and trace is rewritten after
     * each, so it ends up holding all of them. Threads with a null stack or an empty name are
     * skipped, and a null map adds nothing.
     */
    private void fillStackTraces(AnrBean anrInfo,Map<Thread, StackTraceElement[]> cacheStacks) {
        StringBuffer otherBuffer = new StringBuffer();
        StringBuffer stackTraceBuffer;
        if (cacheStacks != null) {
            Iterator<Map.Entry<Thread, StackTraceElement[]>> stackTrace = cacheStacks.entrySet().iterator();
            while (stackTrace.hasNext()) {
                Map.Entry<Thread, StackTraceElement[]> st = stackTrace.next();
                StackTraceElement[] stackTraceElements = st.getValue();
                if (stackTraceElements != null && !TextUtils.isEmpty(st.getKey().getName())) {
                    if (st.getKey().getName().equals("main")) {
                        stackTraceBuffer = new StringBuffer();
                        for (StackTraceElement str : stackTraceElements) {
                            stackTraceBuffer.append("at " + str + "\n");
                        }
                        anrInfo.setStackTrace(stackTraceBuffer.toString());
                    } else {
                        otherBuffer.append("#Thread" + st.getKey().getId() + "\n");
                        for (StackTraceElement str : stackTraceElements) {
                            otherBuffer.append("at " + str + "\n");
                        }
                        anrInfo.setTrace(otherBuffer.toString());
                    }
                }
            }
        }
    }



    /**
     * Starts the anr fileObserver.
     *
     **/
    static void startFileObserverOf(AnrMonitor anrMonitor) {
        anrMonitor.startFileObserver();
    }
    /**
     * The observer passes a bare file name, so it is resolved under /data/anr/. Any failure,
     * whether reading or parsing, falls back to the static stack cache. If that cache is null too,
     * the bean gets no stack text from here.
     */
    private void readTraceFile(String path, AnrBean anrInfo) {
        ArrayList<String> tmpList;
        BufferedReader reader = null;
        try {
            File traceFile = new File("/data/anr/" + path);
            reader = new BufferedReader(new FileReader(traceFile));
            tmpList = new ArrayList<String>();
            String line = null;
            while ((line = reader.readLine()) != null) {
                tmpList.add(line);
            }
            parseTraceLines(anrInfo, tmpList);
        } catch (Exception e) {
            fillStackTraces(anrInfo, getCachedStacks());
            AgentLogFactory.getAgentLog().error("module anr AnrLogic startAnrMonitor method  获取AnrTrace文件的信息  exception ", e);
        }finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * A null handler or looper counts as not alive. On API levels below CUPCAKE a present looper
     * is assumed alive; otherwise its thread must exist and be running.
     */
    private static boolean isLooperAlive(Handler handler) {
        if (handler != null && handler.getLooper() != null ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                 return (handler.getLooper().getThread() != null && handler.getLooper().getThread().isAlive());
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
    /**
     * Polls up to 20 times, sleeping 500 ms after each null result, so it can block for about 10
     * seconds before returning null. A non-null list, even an empty one, ends the loop at once.
     */
    private List<ActivityManager.ProcessErrorStateInfo> scanProcessErrorStates() {
        List<ActivityManager.ProcessErrorStateInfo> anrInfos = null;
        AgentLogFactory.getAgentLog().debug("module anr in scanProcessStateErrorInfo : already begin scan ProcessErrorState");
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (int i = 0; anrInfos == null && i < 20; i++) {
                anrInfos = am.getProcessesInErrorState();
                if (anrInfos == null) SystemClock.sleep(500);
            }
        } else {
            AgentLogFactory.getAgentLog().debug("module anr in startAnrMonitor context is null so can't get anr information normally");
        }
        return anrInfos;
    }

    /**
     * Package-level entry so MessageLoggingPrinter can check the monitor's handler before posting
     * to it.
     */
    static boolean isHandlerValid(Handler handler) {

       return  isLooperAlive(handler);

    }


    private Map<Thread, StackTraceElement[]> getCachedStacks() {
        return AnrMonitor.stacksCache;
    }

    /**
     * Sets the Anr stack information cache.
     *
     * @param anrError the new stack traces
     */
    public static void setStscks(AnrError anrError) {
        AnrMonitor.stacksCache = anrError.getStacks();
    }
    /**
     * Both detection setups start here: the observer and printer install runs on the handler's
     * looper, while the watchdog starts from the calling thread.
     */
    public void collect() {
        AgentLogFactory.getAgentLog().debug("collect anr 22");
        handler.post(new InitBlockCanaryTask(this));
        new AnrWatchdog(6000,PelroVoAgent.getContext()).start(this);
    }

    /**
     * path is a trace file name from the observer, or null. longMessage is the logged looper
     * message, used as stack text when there is neither a path nor a cache. A null scan result
     * returns silently; an empty list is logged and recorded with the health collector. Only
     * NOT_RESPONDING entries produce beans.
     */
    public void collectAnr(String path, String longMessage) {
        List<ActivityManager.ProcessErrorStateInfo> anrInfos = scanProcessErrorStates();
        if (anrInfos == null) {
            return;
        }
        if (anrInfos == null || anrInfos.size() <= 0) {
            AgentLogFactory.getAgentLog().error("module anr AnrLogic startAnrMonitor method   anrInfo is null, because of syncronizing");
            HealthCollectorHolder.getHealthCollector().addExecption(new Exception("anrInfo is null, because of syncronizing"), " module anr AnrLogic startAnrMonitor");
        } else {
            AgentLogFactory.getAgentLog().info("module anr anrInfos.size -->" + anrInfos.size());
            for (ActivityManager.ProcessErrorStateInfo anrInfo : anrInfos) {
                if (anrInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    AgentLogFactory.getAgentLog().debug("module anr begin to ge processErrorStateInfo");
                    AnrBean anr = new AnrBean();
                    fillProcessErrorState(anrInfo,anr);

                    anr.setOtherThreads(getOtherThreadStackTrace());
                    // Stack sources are tried in order: the trace file when a path is given, then
                    // the static cache, then the message.
                    if (path != null) {
                        readTraceFile(path, anr);
                    }else if (getCachedStacks() != null) {
                        fillStackTraces(anr, getCachedStacks());
                    }else {
                        anr.setStackTrace(longMessage);
                        // Only the message-based path clears the shared flag here; the printer
                        // also clears it on every logged message.
                        CACHE_ANR_WITH_FILE_METHOD = false;
                    }
                    // The throttle is applied after the bean is fully built, so a detection within
                    // 5000 ms of the last report is built and then discarded. For example, a
                    // report at t=0 blocks others until after t=5000, including a second entry
                    // from the same scan.
                    if ((System.currentTimeMillis() - lastCollectTime) > 5000) {
                        lastCollectTime = System.currentTimeMillis();
                        reportAnr(anr);
                    }
                }
            }
        }
    }




    /**
     * Gets the handler.
     *
     * @return the handler
     */
    public Handler getAnrHandler() {
        return handler;
    }

    /**
     * Gets the other thread stack trace.
     *
     * @return the other thread stack trace
     */
    public String getOtherThreadStackTrace() {
        // Includes every thread with a non-empty stack, each under a "#Thread<id>" header. The
        // length check runs before each frame, so the text can exceed 10000 characters by one
        // frame plus the note. Once the limit is reached, each remaining thread still adds its
        // header and one truncation note.
        Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
        StringBuilder sb = new StringBuilder();

        if (stacks != null) {
            for (Map.Entry<Thread, StackTraceElement[]> st : stacks.entrySet()) {
                if (st.getValue() == null || st.getValue().length == 0) {
                    continue;
                }
                sb.append("#Thread" + st.getKey().getId() + "\n");
                for (StackTraceElement str : st.getValue()) {
                    if (sb.length() < 10000) {
                        // 栈信息总长度限制在10000个字符以内
                        sb.append(str.toString()).append("\n");
                    } else {
                        sb.append("\n[Stack over limit size:10000,has been cutted!]");
                        break;
                    }
                }
            }
        }
        AgentLogFactory.getAgentLog().error("module anr already collected otherStateInfo");
        return sb.toString();
    }

    /**
     * Replaces the main looper's message logging printer to detect blocked messages.
     **/
    public void initBlockCanary() {
        // Reads Looper's private mLogging field by reflection to keep the existing printer, then
        // installs MessageLoggingPrinter, which forwards every message to it. If reflection fails,
        // the exception is reported and no printer is installed, so detection through logged
        // messages is not active.
        try {
            Field field = Looper.class.getDeclaredField("mLogging");
            field.setAccessible(true);
            Printer originPrinter = (Printer) field.get(Looper.getMainLooper());
            MessageLoggingPrinter newPrinter = new MessageLoggingPrinter();
            newPrinter.setAnrLogic(this);
            newPrinter.setOldPrinter(originPrinter);
            Looper.getMainLooper().setMessageLogging(newPrinter);
        } catch (Exception e) {
            ExceptionReporter.noticeException(e);
            AgentLogFactory.getAgentLog().debug(" get Looper.mLogging fail by reflect ");
        }

    }

    /**
     * Post collect.
     *
     * @param cacheStacks the cache stacks
     */
    public void postCollect(final Map<Thread, StackTraceElement[]> cacheStacks) {
        // Does nothing for a null map. The task is posted to the monitor's looper while its thread
        // is alive; otherwise it runs on a new thread, so collection is not lost to a dead looper.
        if (cacheStacks != null) {
            if (isLooperAlive(handler)) {
                handler.post(new HandlerCollectTask(this));
            }else {
                new Thread(new ThreadCollectTask(this)).start();
            }
        }
    }

}
