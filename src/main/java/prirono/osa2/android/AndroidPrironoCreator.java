/*
 * Static entry points that build a PrironoSystem and reach its protected close and tunnel-endpoint
 * methods, which code outside this package cannot call because PrironoSystem is final.
 */
package prirono.osa2.android;

import prirono.j.util.HashMap;
import prirono.osa2.listeners.PrironoLauncher;
import prirono.osa2.listeners.ProblemListener;

/**
 * This class allows to create an instance of the OSA system 
 */
public final class AndroidPrironoCreator
{
    public static PrironoSystem create(PrironoLauncher launcher, Runnable shutdownHook, HashMap parameters, ProblemListener problemListener, boolean fullDebug, String appValidation)
    {
        return new PrironoSystem( launcher , shutdownHook , parameters, problemListener, fullDebug, appValidation);
    }

    /**
     * The system runs its shutdown hook, if set, before its manager closes.
     */
    public static void close(PrironoSystem prironoSystem, Runnable afterTask)
    {
        prironoSystem.closeSystem(afterTask);
    }

    /**
     * Until this runs, PrironoSystem.prepare does nothing, because its tunnel host stays null.
     */
    public static void setPort(PrironoSystem prironoSystem , String localIpAddress , int localPort)
    {
        prironoSystem.setTunnelEndpoint(localIpAddress, localPort);
    }
}
