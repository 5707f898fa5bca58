/*
 * Models a scene with its id, name, icon, colour, type and ten lists of actions, one for each
 * device kind. It moves the scene three ways: into the XML of serialize, through a Parcel with
 * writeToParcel and the Parcel constructor, and by copy into another object with updateActionSet.
 * The colour is resolved from a resource in either theme and comes out as an int or as hex text.
 * getBaseActions joins all ten lists into one. Every one of these paths keeps the lists in the
 * same order, from locks to audio zones.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.android.webservice.parser.ActionSetColorEnum;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * A scene: its name, icon and icon colour, and the actions it runs on each kind of device. A
 * type other than 0 is a scene the server made, whose name cannot be changed.
 */
public class ActionSet implements Parcelable
{
    private long mActionSetId;
    private String mActionSetName = "";
    private String mActionSetImage = "";
    /**
     * Never null after setActionSetColorEnum, which swaps null for DEFAULT; serialize,
     * writeToParcel and the colour getters use it without a check.
     */
    private ActionSetColorEnum mActionSetColorEnum = ActionSetColorEnum.DEFAULT;
    private int mActionSetType;
    /**
     * Each list starts empty, so a new scene serializes an empty element for each kind and parcels
     * an empty list rather than null.
     */
    private ArrayList<SimpleAction> mActionLocks = new ArrayList<>();
    private ArrayList<SimpleAction> mActionGarages = new ArrayList<>();
    private ArrayList<SimpleAction> mActionGates = new ArrayList<>();
    private ArrayList<SimpleAction> mActionWaters = new ArrayList<>();
    private ArrayList<SimpleAction> mActionAccessControlDoors = new ArrayList<>();
    private ArrayList<SimpleAction> mActionShades = new ArrayList<>();
    private ArrayList<ActionLight> mActionLights = new ArrayList<>();
    private ArrayList<ActionPartition> mActionPartitions = new ArrayList<>();
    private ArrayList<ActionThermostat> mActionThermostats = new ArrayList<>();
    private ArrayList<ActionAudioZone> mActionAudioZones = new ArrayList<>();

    public ActionSet()
    {
    }

    protected ActionSet(Parcel in)
    {
        // Reads back exactly what writeToParcel wrote, in the same order. Each readTypedList fills
        // the field's existing list using the given creator, so the creator must match the class
        // that was written, for example ActionLight for lights.
        mActionSetId = in.readLong();
        mActionSetName = in.readString();
        mActionSetImage = in.readString();
        // The colour arrives as an ordinal, so both sides need the same enum order; an ordinal
        // outside values() throws ArrayIndexOutOfBoundsException.
        mActionSetColorEnum = ActionSetColorEnum.values()[in.readInt()];
        mActionSetType = in.readInt();
        in.readTypedList(mActionLocks, SimpleAction.CREATOR);
        in.readTypedList(mActionGarages, SimpleAction.CREATOR);
        in.readTypedList(mActionGates, SimpleAction.CREATOR);
        in.readTypedList(mActionWaters, SimpleAction.CREATOR);
        in.readTypedList(mActionAccessControlDoors, SimpleAction.CREATOR);
        in.readTypedList(mActionShades, SimpleAction.CREATOR);
        in.readTypedList(mActionLights, ActionLight.CREATOR);
        in.readTypedList(mActionPartitions, ActionPartition.CREATOR);
        in.readTypedList(mActionThermostats, ActionThermostat.CREATOR);
        in.readTypedList(mActionAudioZones, ActionAudioZone.CREATOR);
    }

    public long getActionSetId()
    {
        return mActionSetId;
    }

    public void setActionSetId(long actionSetId)
    {
        mActionSetId = actionSetId;
    }

    public String getActionSetName()
    {
        return mActionSetName;
    }

    public void setActionSetName(String actionSetName)
    {
        mActionSetName = actionSetName;
    }

    public String getActionSetImage()
    {
        return mActionSetImage;
    }

    public void setActionSetImage(String actionSetImage)
    {
        mActionSetImage = actionSetImage;
    }

    public ActionSetColorEnum getActionSetColorEnum()
    {
        return mActionSetColorEnum;
    }

    public void setActionSetColorEnum(ActionSetColorEnum actionSetColorEnum)
    {
        mActionSetColorEnum = actionSetColorEnum == null ? ActionSetColorEnum.DEFAULT : actionSetColorEnum;
    }

    public int getActionSetType()
    {
        return mActionSetType;
    }

    public void setActionSetType(int actionSetType)
    {
        mActionSetType = actionSetType;
    }

    public int getActionSetImageColor(Context context)
    {
        // Resolves the colour enum's resource through the given context, so the result follows
        // that context's theme and night mode.
        return ContextCompat.getColor(context, mActionSetColorEnum.getColorResId());
    }

    /**
     * The icon colour as "#RRGGBB", in the current theme.
     */
    public String getActionSetImageColorHex(Context context)
    {
        return toHex(getActionSetImageColor(context));
    }

    /**
     * The icon colour as "#RRGGBB", in the dark theme.
     */
    public String getActionSetDarkModeImageColorHex(Context context)
    {
        // Copies the current configuration so the context's own configuration stays unchanged;
        // only the copy is switched to night.
        Configuration night = new Configuration(context.getResources().getConfiguration());
        // Clears the night bits and sets UI_MODE_NIGHT_YES while keeping the other uiMode bits,
        // such as the UI type.
        night.uiMode = (night.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
        // A context made for the night configuration resolves the colour from its night resource
        // variant if one exists, and from the default one otherwise.
        return toHex(ContextCompat.getColor(context.createConfigurationContext(night), mActionSetColorEnum.getColorResId()));
    }

    private static String toHex(int color)
    {
        // Masks off alpha and pads to six hex digits: 0xFF3366CC gives "#3366CC" and 0xFF0000FF
        // gives "#0000FF".
        return String.format(Locale.US, "#%06X", 0xFFFFFF & color);
    }

    public ArrayList<SimpleAction> getActionLocks()
    {
        return mActionLocks;
    }

    public void setActionLocks(ArrayList<SimpleAction> actions)
    {
        // Stores the given list itself, not a copy, so later changes the caller makes show in the
        // scene. This and the other list setters expect a non-null list, because getBaseActions,
        // serialize and equals use the lists without a null check.
        mActionLocks = actions;
    }

    public ArrayList<SimpleAction> getActionGarages()
    {
        return mActionGarages;
    }

    public void setActionGarages(ArrayList<SimpleAction> actions)
    {
        mActionGarages = actions;
    }

    public ArrayList<SimpleAction> getActionGates()
    {
        return mActionGates;
    }

    public void setActionGates(ArrayList<SimpleAction> actions)
    {
        mActionGates = actions;
    }

    public ArrayList<SimpleAction> getActionWaters()
    {
        return mActionWaters;
    }

    public void setActionWaters(ArrayList<SimpleAction> actions)
    {
        mActionWaters = actions;
    }

    public ArrayList<SimpleAction> getActionAccessControlDoors()
    {
        return mActionAccessControlDoors;
    }

    public void setActionAccessControlDoors(ArrayList<SimpleAction> actions)
    {
        mActionAccessControlDoors = actions;
    }

    public ArrayList<SimpleAction> getActionShades()
    {
        return mActionShades;
    }

    public void setActionShades(ArrayList<SimpleAction> actions)
    {
        mActionShades = actions;
    }

    public ArrayList<ActionLight> getActionLights()
    {
        return mActionLights;
    }

    public void setActionLights(ArrayList<ActionLight> actions)
    {
        mActionLights = actions;
    }

    public ArrayList<ActionPartition> getActionPartitions()
    {
        return mActionPartitions;
    }

    public void setActionPartitions(ArrayList<ActionPartition> actions)
    {
        mActionPartitions = actions;
    }

    public ArrayList<ActionThermostat> getActionThermostats()
    {
        return mActionThermostats;
    }

    public void setActionThermostats(ArrayList<ActionThermostat> actions)
    {
        mActionThermostats = actions;
    }

    public ArrayList<ActionAudioZone> getActionAudioZones()
    {
        return mActionAudioZones;
    }

    public void setActionAudioZones(ArrayList<ActionAudioZone> actions)
    {
        mActionAudioZones = actions;
    }

    /**
     * Every action of the set, of all device kinds.
     */
    public ArrayList<BaseAction> getBaseActions()
    {
        // Builds a new list on each call, so adding to it or removing from it leaves the scene
        // unchanged; the action objects themselves are shared, not copied. The order is locks,
        // garages, gates, waters, access control doors, shades, lights, partitions, thermostats,
        // then audio zones.
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.addAll(mActionLocks);
        actions.addAll(mActionGarages);
        actions.addAll(mActionGates);
        actions.addAll(mActionWaters);
        actions.addAll(mActionAccessControlDoors);
        actions.addAll(mActionShades);
        actions.addAll(mActionLights);
        actions.addAll(mActionPartitions);
        actions.addAll(mActionThermostats);
        actions.addAll(mActionAudioZones);
        return actions;
    }

    /**
     * Takes over everything of the other scene.
     */
    public void updateActionSet(ActionSet other)
    {
        // Copies the scalar fields and builds a new list for each kind, so later list edits on
        // either scene do not reach the other, while both still hold the same action objects.
        mActionSetId = other.mActionSetId;
        mActionSetName = other.mActionSetName;
        mActionSetImage = other.mActionSetImage;
        mActionSetColorEnum = other.mActionSetColorEnum;
        mActionSetType = other.mActionSetType;
        mActionLocks = new ArrayList<>(other.mActionLocks);
        mActionGarages = new ArrayList<>(other.mActionGarages);
        mActionGates = new ArrayList<>(other.mActionGates);
        mActionWaters = new ArrayList<>(other.mActionWaters);
        mActionAccessControlDoors = new ArrayList<>(other.mActionAccessControlDoors);
        mActionShades = new ArrayList<>(other.mActionShades);
        mActionLights = new ArrayList<>(other.mActionLights);
        mActionPartitions = new ArrayList<>(other.mActionPartitions);
        mActionThermostats = new ArrayList<>(other.mActionThermostats);
        mActionAudioZones = new ArrayList<>(other.mActionAudioZones);
    }

    /**
     * The scene as the XML SaveActionSet sends: the scene's attributes and one list per kind of
     * device, with the same element names the answers use.
     */
    public String serialize()
    {
        StringBuilder xml = new StringBuilder();
        // Opens the root element with c taken from the colour enum's getColor(). For id 7, name
        // Night & Day, image moon and type 0, the text begins <actn id="7" n="Night &amp; Day"
        // img="moon" and ends with t="0">.
        xml.append(String.format(Locale.US, "<actn id=\"%d\" n=\"%s\" img=\"%s\" c=\"%d\" t=\"%d\">", mActionSetId,
            escape(mActionSetName), escape(mActionSetImage), mActionSetColorEnum.getColor(), mActionSetType));
        // Each kind becomes a list element holding one self-closing item per action; an empty kind
        // gives, for example, <lal></lal>.
        appendList(xml, "lal", "lali", mActionLocks);
        appendList(xml, "gal", "gali", mActionGarages);
        appendList(xml, "gaal", "gaali", mActionGates);
        appendList(xml, "wal", "wali", mActionWaters);
        appendList(xml, "acal", "acali", mActionAccessControlDoors);
        appendList(xml, "sal", "sali", mActionShades);
        appendList(xml, "lial", "liali", mActionLights);
        appendList(xml, "pal", "pali", mActionPartitions);
        appendList(xml, "tal", "tali", mActionThermostats);
        // Audio zones are written without appendList. Each zone's serialize() text goes in as it
        // is, with no item element around it, and the closing azal tag is followed by the tag that
        // closes the root.
        xml.append("<azal>");
        for (ActionAudioZone zone : mActionAudioZones)
        {
            xml.append(zone.serialize());
        }
        xml.append("</azal></actn>");
        return xml.toString();
    }

    private static void appendList(StringBuilder xml, String listName, String itemName, ArrayList<? extends SimpleAction> actions)
    {
        xml.append('<').append(listName).append('>');
        for (SimpleAction action : actions)
        {
            // If an action's serialize() returns did="12" ll="50", the item becomes <lali did="12"
            // ll="50"/>.
            xml.append('<').append(itemName).append(' ').append(action.serialize()).append("/>");
        }
        xml.append("</").append(listName).append('>');
    }

    private static String escape(String text)
    {
        // Replaces & first so the & of the entities added later is not escaped a second time. For
        // example, A&B "x" becomes A&amp;B &quot;x&quot;, and null becomes "".
        return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeLong(mActionSetId);
        out.writeString(mActionSetName);
        out.writeString(mActionSetImage);
        // Writes the colour as an ordinal and each list with writeTypedList. The Parcel
        // constructor reads these in the same order, so a new field has to go in at matching
        // places in both.
        out.writeInt(mActionSetColorEnum.ordinal());
        out.writeInt(mActionSetType);
        out.writeTypedList(mActionLocks);
        out.writeTypedList(mActionGarages);
        out.writeTypedList(mActionGates);
        out.writeTypedList(mActionWaters);
        out.writeTypedList(mActionAccessControlDoors);
        out.writeTypedList(mActionShades);
        out.writeTypedList(mActionLights);
        out.writeTypedList(mActionPartitions);
        out.writeTypedList(mActionThermostats);
        out.writeTypedList(mActionAudioZones);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        ActionSet that = (ActionSet) o;
        // Compares every field, including each list in order and element by element, so the same
        // actions in a different order make two scenes unequal.
        return mActionSetId == that.mActionSetId && mActionSetType == that.mActionSetType
            && Objects.equals(mActionSetName, that.mActionSetName) && Objects.equals(mActionSetImage, that.mActionSetImage)
            && mActionSetColorEnum == that.mActionSetColorEnum && mActionLocks.equals(that.mActionLocks)
            && mActionGarages.equals(that.mActionGarages) && mActionGates.equals(that.mActionGates)
            && mActionWaters.equals(that.mActionWaters) && mActionAccessControlDoors.equals(that.mActionAccessControlDoors)
            && mActionShades.equals(that.mActionShades) && mActionLights.equals(that.mActionLights)
            && mActionPartitions.equals(that.mActionPartitions) && mActionThermostats.equals(that.mActionThermostats)
            && mActionAudioZones.equals(that.mActionAudioZones);
    }

    @Override
    public int hashCode()
    {
        // Hashes only the scalar fields. Equal scenes always share those fields, so the hash stays
        // consistent with equals even though the lists are left out.
        return Objects.hash(mActionSetId, mActionSetName, mActionSetImage, mActionSetColorEnum, mActionSetType);
    }

    public static final Parcelable.Creator<ActionSet> CREATOR = new Parcelable.Creator<ActionSet>()
    {
        public ActionSet createFromParcel(Parcel in)
        {
            return new ActionSet(in);
        }

        public ActionSet[] newArray(int size)
        {
            return new ActionSet[size];
        }
    };
}
