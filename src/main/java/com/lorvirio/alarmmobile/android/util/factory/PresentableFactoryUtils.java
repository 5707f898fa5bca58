/*
 * Lazily builds and caches one presentable factory and one PresentableListCreator for each of
 * locks, garage doors, readers, intercom readers, partitions, thermostats and shades, all in
 * static fields shared by the process. Each list-creator getter gets its factory through the
 * matching factory getter, so whichever is called first fixes the application, the isInstalling
 * flag and the ItemResourceUtils resources the factory is built with. Later calls ignore their
 * arguments and return the cached objects until clearFactorySingletonInstances nulls the fields.
 * Partitions differ: their factory is rebuilt when it reports itself stale for a new partition
 * count, and their creator follows it.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.IntercomReaderPresentable;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.util.PresentableListCreator;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

public class PresentableFactoryUtils {

    /**
     * Will clear the factory singleton instances such that they can only be created with an updated set of the parameters.
     *
     */
    public static void clearFactorySingletonInstances() {
        // Each creator is nulled together with its factory, so the next creator getter builds a
        // new factory from its current arguments instead of wrapping an old cached one.
        sLockPresentableListCreator = null;
        sLockPresentableFactory = null;

        sGaragePresentableListCreator = null;
        sGaragePresentableFactory = null;

        sReaderPresentableListCreator = null;
        sReaderPresentableFactory = null;

        sIntercomReaderPresentableListCreator = null;
        sIntercomReaderPresentableFactory = null;

        sPartitionPresentableListCreator = null;
        sPartitionPresentableFactory = null;

        sThermostatPresentableListCreator = null;
        sThermostatPresentableFactory = null;

        sLightGroupPresentableListCreator = null;

        sLightPresentableListCreator = null;

        sShadePresentableListCreator = null;
        sShadePresentableFactory = null;
    }

    /**
     * Cached lock creator; null until first requested and again after a clear.
     */
    private static PresentableListCreator<LockItem, LockPresentable, LockPresentableFactory> sLockPresentableListCreator;

    /**
     * Builds the creator only on the first call; for example, a first call with isInstalling true
     * and a later call with false both return the creator whose factory was built with true.
     */
    public static PresentableListCreator<LockItem, LockPresentable, LockPresentableFactory> getLockPresentableListCreator(AlarmApplication application, boolean isInstalling) {
        if (sLockPresentableListCreator == null) {
            // Going through the factory getter means this creator and getLockPresentableFactory
            // hand out the same factory instance.
            sLockPresentableListCreator = new PresentableListCreator<>(getLockPresentableFactory(application, isInstalling));
        }
        return sLockPresentableListCreator;
    }

    private static LockPresentableFactory sLockPresentableFactory;

    public static LockPresentableFactory getLockPresentableFactory(AlarmApplication application, boolean isInstalling) {
        if (sLockPresentableFactory == null) {
            // PresentableParams pairs the isInstalling flag with lock resources read from the
            // application's context; both are captured once here and not refreshed by later calls.
            sLockPresentableFactory = new LockPresentableFactory(application, new PresentableParams(isInstalling, ItemResourceUtils.getLockResources(application.getContext())));
        }
        return sLockPresentableFactory;
    }

    private static PresentableListCreator<GarageDoorItem, GaragePresentable, GaragePresentableFactory> sGaragePresentableListCreator;

    /**
     * Same lazy pattern as locks, built on the cached garage factory.
     */
    public static PresentableListCreator<GarageDoorItem, GaragePresentable, GaragePresentableFactory> getGaragePresentableListCreator(AlarmApplication application, boolean isInstalling) {
        if (sGaragePresentableListCreator == null) {
            sGaragePresentableListCreator = new PresentableListCreator<>(getGaragePresentableFactory(application, isInstalling));
        }
        return sGaragePresentableListCreator;
    }

    private static GaragePresentableFactory sGaragePresentableFactory;

    public static GaragePresentableFactory getGaragePresentableFactory(AlarmApplication application, boolean isInstalling) {
        if (sGaragePresentableFactory == null) {
            // Garage resources and the isInstalling flag are fixed at first creation.
            sGaragePresentableFactory = new GaragePresentableFactory(application, new PresentableParams(isInstalling, ItemResourceUtils.getGarageResources(application.getContext())));
        }
        return sGaragePresentableFactory;
    }

    private static PresentableListCreator<ReaderItem, ReaderPresentable, ReaderPresentableFactory> sReaderPresentableListCreator;

    /**
     * Shares its factory with getReaderPresentableFactory, so a factory cached there first is the
     * one wrapped here.
     */
    public static PresentableListCreator<ReaderItem, ReaderPresentable, ReaderPresentableFactory> getReaderPresentableListCreator(AlarmApplication application, boolean isInstalling) {
        if (sReaderPresentableListCreator == null) {
            sReaderPresentableListCreator = new PresentableListCreator<>(getReaderPresentableFactory(application, isInstalling));
        }
        return sReaderPresentableListCreator;
    }

    private static ReaderPresentableFactory sReaderPresentableFactory;
    public static ReaderPresentableFactory getReaderPresentableFactory(AlarmApplication application, boolean isInstalling) {
        if (sReaderPresentableFactory == null) {
            // Reader resources are loaded once, on first creation.
            sReaderPresentableFactory = new ReaderPresentableFactory(application, new PresentableParams(isInstalling, ItemResourceUtils.getReaderResources(application.getContext())));
        }
        return sReaderPresentableFactory;
    }

    /**
     * Takes the same ReaderItem input as the reader creator but has its own factory and intercom
     * reader resources, so the two caches never share objects.
     */
    private static PresentableListCreator<ReaderItem, IntercomReaderPresentable, IntercomReaderPresentableFactory> sIntercomReaderPresentableListCreator;

    public static PresentableListCreator<ReaderItem, IntercomReaderPresentable, IntercomReaderPresentableFactory> getIntercomReaderPresentableListCreator(AlarmApplication application, boolean isInstalling) {
        if (sIntercomReaderPresentableListCreator == null) {
            sIntercomReaderPresentableListCreator = new PresentableListCreator<>(getIntercomReaderPresentableFactory(application, isInstalling));
        }
        return sIntercomReaderPresentableListCreator;
    }

    private static IntercomReaderPresentableFactory sIntercomReaderPresentableFactory;
    /**
     * Private, unlike the other factory getters, so the intercom factory is reachable only through
     * its list creator.
     */
    private static IntercomReaderPresentableFactory getIntercomReaderPresentableFactory(AlarmApplication application, boolean isInstalling) {
        if (sIntercomReaderPresentableFactory == null) {
            sIntercomReaderPresentableFactory = new IntercomReaderPresentableFactory(application, new PresentableParams(isInstalling, ItemResourceUtils.getIntercomReaderResources(application.getContext())));
        }
        return sIntercomReaderPresentableFactory;
    }
    private static PresentableListCreator<ArmingStateItem, PartitionPresentable, PartitionPresentableFactory> sPartitionPresentableListCreator;

    /**
     * Asks for the partition factory first because a changed numberPartitions may replace it; for
     * example, with a factory cached for 1 partition, a call with 2 for which isStale(2) is true
     * yields a new factory, the identity check then rebuilds the creator, and a call for which
     * isStale is false reuses both.
     */
    public static PresentableListCreator<ArmingStateItem, PartitionPresentable, PartitionPresentableFactory> getPartitionPresentableListCreator(AlarmApplication application, boolean isInstalling, int numberPartitions) {
        PartitionPresentableFactory factory = getPartitionPresentableFactory(application, isInstalling, numberPartitions);
        if (sPartitionPresentableListCreator == null || sPartitionPresentableListCreator.getFactory() != factory) {
            // The creator keeps the factory it was given, so it is rebuilt whenever
            // getPartitionPresentableFactory returns a different factory.
            sPartitionPresentableListCreator = new PresentableListCreator<>(factory);
        }
        return sPartitionPresentableListCreator;
    }

    private static PartitionPresentableFactory sPartitionPresentableFactory;

    public static PartitionPresentableFactory getPartitionPresentableFactory(AlarmApplication application, boolean isInstalling, int numberPartitions) {
        // Rebuilt not only when absent but whenever the cached factory reports itself stale for
        // numberPartitions; a different isInstalling alone does not cause a rebuild.
        if (sPartitionPresentableFactory == null || sPartitionPresentableFactory.isStale(numberPartitions)) {
            // Each rebuild rereads the arming resources and takes the current isInstalling flag
            // along with numberPartitions.
            sPartitionPresentableFactory = new PartitionPresentableFactory(application, new PresentableParams(isInstalling, ItemResourceUtils.getArmingResources(application.getContext())), numberPartitions);
        }
        return sPartitionPresentableFactory;
    }

    private static PresentableListCreator<ThermostatItem, ThermostatPresentable, ThermostatPresentableFactory> sThermostatPresentableListCreator;

    /**
     * Same lazy pattern, built on the cached thermostat factory.
     */
    public static PresentableListCreator<ThermostatItem, ThermostatPresentable, ThermostatPresentableFactory> getThermostatPresentableListCreator(AlarmApplication application, boolean isInstalling) {
        if (sThermostatPresentableListCreator == null) {
            sThermostatPresentableListCreator = new PresentableListCreator<>(getThermostatPresentableFactory(application, isInstalling));
        }
        return sThermostatPresentableListCreator;
    }

    private static ThermostatPresentableFactory sThermostatPresentableFactory;

    public static ThermostatPresentableFactory getThermostatPresentableFactory(AlarmApplication application, boolean isInstalling) {
        if (sThermostatPresentableFactory == null) {
            // Thermostat resources and the isInstalling flag are fixed at first creation.
            sThermostatPresentableFactory = new ThermostatPresentableFactory(application, new PresentableParams(isInstalling, ItemResourceUtils.getThermostatResources(application.getContext())));
        }
        return sThermostatPresentableFactory;
    }

    private static PresentableListCreator sLightGroupPresentableListCreator;

    private static PresentableListCreator sLightPresentableListCreator;

    private static PresentableListCreator<ShadeItem, ShadePresentable, ShadePresentableFactory> sShadePresentableListCreator;

    /**
     * Same lazy pattern, built on the cached shade factory.
     */
    public static PresentableListCreator<ShadeItem, ShadePresentable, ShadePresentableFactory> getShadePresentableListCreator(AlarmApplication application, boolean isInstalling) {
        if (sShadePresentableListCreator == null) {
            sShadePresentableListCreator = new PresentableListCreator<>(getShadePresentableFactory(application, isInstalling));
        }
        return sShadePresentableListCreator;
    }


    private static ShadePresentableFactory sShadePresentableFactory;

    public static ShadePresentableFactory getShadePresentableFactory(AlarmApplication application, boolean isInstalling) {
        if (sShadePresentableFactory == null) {
            // Shade resources and the isInstalling flag are fixed at first creation.
            sShadePresentableFactory = new ShadePresentableFactory(application, new PresentableParams(isInstalling, ItemResourceUtils.getShadeResources(application.getContext())));
        }
        return sShadePresentableFactory;
    }
}
