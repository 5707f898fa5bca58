package com.lorvirio.alarmmobile.android.feature.lights.webservice.request;

/**
 * Sets every light of a group to a level (0 off, 255 on at the lights' own level).
 */
public class LightGroupCommand {
    private final int mGroupId;
    private final int mLevel;

    public LightGroupCommand(int groupId, int level) {
        mGroupId = groupId;
        mLevel = level;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public int getLevel() {
        return mLevel;
    }
}
