package com.lorvirio.alarmmobile.android.feature.security.util;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers for arming option sets: validation against invalid combinations, int-array and
 * string serialization, analytics, and arming state rules.
 */
public class ArmingUtils {

    /**
     * Takes a set of arming options and a set of sets of arming options, returns true if the arming
     * options in the single set are valid, false otherwise.
     * @param invalidOptions Set of sets of invalid options.
     * @param options Set of arming options to check against the set of sets of invalid options.
     * @return True if arming options in the single set are valid, false otherwise.
     */
    public static boolean isValidOption(Set<InvalidArmingOption> invalidOptions, Set<ArmingOptionEnum> options) {

        for (InvalidArmingOption invalidOption : invalidOptions) {
            // Set equality means only an exact match is rejected. If {A,B} is invalid, {A,B,C}
            // still passes. An empty invalidOptions set makes every options set valid.
            if (options.equals(invalidOption.getInvalidOption())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Takes a set of arming options, along with a single arming option, and determines if the set
     * of arming options plus the single one is a valid option. For convenience.
     * @param invalidOptions Set of sets of invalid options.
     * @param options Set of arming options to check against the set of sets of invalid options.
     * @param singleOption Single arming option to add to options.
     * @return True if option + singleOption are valid, false if invalid.
     * @see #isValidOption(Set, Set)
     */
    public static boolean isValidOption(Set<InvalidArmingOption> invalidOptions, Set<ArmingOptionEnum> options, ArmingOptionEnum singleOption) {
        // Copies the options so the caller's set is left as it was. If singleOption is already
        // present, the result equals options.
        Set<ArmingOptionEnum> armingOptions = new HashSet<>();
        armingOptions.addAll(options);
        armingOptions.add(singleOption);
        return isValidOption(invalidOptions, armingOptions);
    }

    public static int[] serializeArmingOptionsToIntArray(Set<ArmingOptionEnum> armingOptions) {
        // Array order follows the set's iteration order, so the same options need not produce the
        // same array order.
        int[] optionsInt = new int[armingOptions.size()];
        int index = 0;
        for (ArmingOptionEnum armingOption : armingOptions) {
            optionsInt[index] = armingOption.getValue();
            index++;
        }

        return optionsInt;
    }

    /**
     * The result is meant to be read back by deserializeArmingOptionsFromString, which splits on
     * ";" and parses each piece as an int.
     */
    public static String serializeArmingOptionsToString(Set<ArmingOptionEnum> armingOptions) {

        ArrayList<Integer> armingOptionsIntegers = new ArrayList<>();
        for (ArmingOptionEnum armingOptionEnum : armingOptions) {
            armingOptionsIntegers.add(armingOptionEnum.getValue());
        }

        return BaseStringUtils.buildIntegerList(armingOptionsIntegers);
    }

    public static Set<ArmingOptionEnum> deserializeArmingOptionsFromIntArray(int[] armingOptionsInt) {
        // Duplicate values in the array collapse into one option.
        Set<ArmingOptionEnum> armingOptions = new HashSet<>();
        for (int armingOption : armingOptionsInt) {
            armingOptions.add(ArmingOptionEnum.fromInt(armingOption));
        }

        return armingOptions;
    }

    public static Set<ArmingOptionEnum> deserializeArmingOptionsFromString(String armingOptionsString) {
        Set<ArmingOptionEnum> armingOptions = new HashSet<>();

        // A null or empty string gives an empty set.
        if (!BaseStringUtils.isNullOrEmpty(armingOptionsString)) {
            // String.split drops trailing empty pieces, so "3;" parses like "3". An empty piece in
            // the middle, as in "3;;5", reaches Integer.parseInt and throws NumberFormatException.
            String[] strArray = armingOptionsString.split(";");
            for (String s : strArray) {
                armingOptions.add(ArmingOptionEnum.fromInt(Integer.parseInt(s)));
            }
        }

        return armingOptions;
    }

    public static void flurrySendArmingCommand(ArmingStateEnum armingState, Set<ArmingOptionEnum> selectedArmingOptions, String actionName) {
        // A disarm is reported without option parameters.
        if (armingState == ArmingStateEnum.DISARM) {
            ADCAnalyticsUtilsActions.feature("Arming", actionName, "Disarm");
        } else {
            HashMap<String, String> parameterMap = new HashMap<>();
            parameterMap.put("Silent Arming", ADCAnalyticsUtilsActions.trueFalseString(selectedArmingOptions.contains(ArmingOptionEnum.SILENT_ARMING)));
            parameterMap.put("No Entry Delay", ADCAnalyticsUtilsActions.trueFalseString(selectedArmingOptions.contains(ArmingOptionEnum.NO_ENTRY_DELAY)));
            parameterMap.put("Night Arming", ADCAnalyticsUtilsActions.trueFalseString(selectedArmingOptions.contains(ArmingOptionEnum.NIGHT_ARMING)));
            parameterMap.put("Force Bypass", ADCAnalyticsUtilsActions.trueFalseString(selectedArmingOptions.contains(ArmingOptionEnum.BYPASS)));
            // Every non-disarm state other than ARM_AWAY, ARM_NIGHT included, is labelled "Arm
            // Stay".
            ADCAnalyticsUtilsActions.feature("Arming", actionName, armingState == ArmingStateEnum.ARM_AWAY ? "Arm Away" : "Arm Stay", parameterMap);
        }
    }

    /**
     * Checks the desired arming state for the current arming options. If night arming is enabled
     * the desired state will be arm night, otherwise the desired state is just the provided state.
     * @param inputDesiredArmingState The state of arming the user selected (Arm stay/arm away)
     * @param armingOptions The list of arming options selected
     * @return the desired arming state
     */
    public static ArmingStateEnum getDesiredStateForStateAndOptions(ArmingStateEnum inputDesiredArmingState, Set<ArmingOptionEnum> armingOptions) {
        // Night arming turns stay or away into ARM_NIGHT, e.g. ARM_AWAY with {NIGHT_ARMING} gives
        // ARM_NIGHT. DISARM is never changed.
        ArmingStateEnum desiredArmingState = inputDesiredArmingState;
        if (armingOptions.contains(ArmingOptionEnum.NIGHT_ARMING)) {
            if (desiredArmingState != ArmingStateEnum.DISARM) {
                desiredArmingState = ArmingStateEnum.ARM_NIGHT;
            }
        }
        return desiredArmingState;
    }

    /**
     * Validates the desired arming state to make sure it can be applied with the current arming
     * state of the provided partition. This will be used for single partition systems.
     * @param deviceType The type of device (system) to validate with
     * @param currentState The current arming state
     * @param desiredArmingState The desired arming state to validate against the current arming state
     * @return True if the desired state is valid, false otherwise
     */
    public static boolean desiredArmingStateIsValidForSinglePartition(int deviceType,
                                                                      ArmingStateEnum currentState,
                                                                      ArmingStateEnum desiredArmingState) {
        // Only a move between disarmed and armed is allowed. Going from one armed state to
        // another, e.g. stay to away, returns false.
        if(desiredArmingState == ArmingStateEnum.DISARM) {
            // Device type 5 can only be disarmed from arm away
            if (deviceType == 5) {
                return currentState == ArmingStateEnum.ARM_AWAY;
            } else {
                return currentState != ArmingStateEnum.DISARM;
            }
        } else if (desiredArmingState == ArmingStateEnum.ARM_STAY
                || desiredArmingState == ArmingStateEnum.ARM_AWAY
                || desiredArmingState == ArmingStateEnum.ARM_NIGHT) {
            // Any arming request needs the partition to be disarmed first.
            return currentState == ArmingStateEnum.DISARM;
        } else {
            return false;
        }
    }

    /**
     * An empty list returns true. Enum constants are compared by identity.
     */
    public static boolean allStatesAreTargetState(List<ArmingStateEnum> stateList, ArmingStateEnum targetState) {
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i) != targetState) {
                return false;
            }
        }

        return true;
    }
}
