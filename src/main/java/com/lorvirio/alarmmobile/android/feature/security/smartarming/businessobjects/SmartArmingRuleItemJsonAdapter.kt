/*
 * Converts SmartArmingRuleItem to and from JSON with Moshi, sharing one adapter per value type
 * across fields. Reading records which of the eight keys appeared in a bit mask, then builds the
 * item with the primary constructor or a cached reflected defaults constructor. Writing emits all
 * eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartArmingRuleItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmartArmingRuleItem>() {
  /**
   * Option indexes 0 to 7 follow this order and must stay aligned with the when branches in
   * fromJson and with mask bits 0x1 to 0x80.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Header",
      "RuleSensorActivityDescription", "RuleDescription", "IsEnabled", "IsDefaultRule",
      "IsDisarm", "RuleSensorIcon", "RuleDescriptionIcon")

  /**
   * This one instance serves all three string fields; booleanAdapter and intAdapter below likewise
   * serve three and two fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "header")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isEnabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "ruleSensorIcon")

  @Volatile
  private var constructorRef: Constructor<SmartArmingRuleItem>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SmartArmingRuleItem").append(')') }

  override fun fromJson(reader: JsonReader): SmartArmingRuleItem {
    var header: String? = null
    var ruleSensorActivityDescription: String? = null
    var ruleDescription: String? = null
    // These starting values are placeholders: when a key is missing, its mask bit stays set and
    // the defaults constructor substitutes the declared default.
    var isEnabled: Boolean? = false
    var isDefaultRule: Boolean? = false
    var isDisarm: Boolean? = false
    var ruleSensorIcon: Int? = 0
    var ruleDescriptionIcon: Int? = 0
    // Starts with every bit set, and reading field n clears bit n, so a set bit marks an absent
    // key. Example: with only Header and IsEnabled present, -1 and ~0x1 and ~0x8 gives 0xfffffff6.
    var mask0: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default; only an absent
          // key gets the default.
          header = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header",
              "Header", reader)

          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          ruleSensorActivityDescription = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ruleSensorActivityDescription",
              "RuleSensorActivityDescription", reader)

          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          ruleDescription = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "ruleDescription", "RuleDescription", reader)

          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          isEnabled = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
              "IsEnabled", reader)

          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          isDefaultRule = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isDefaultRule", "IsDefaultRule", reader)

          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          isDisarm = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDisarm",
              "IsDisarm", reader)

          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          ruleSensorIcon = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "ruleSensorIcon", "RuleSensorIcon", reader)

          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          ruleDescriptionIcon = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "ruleDescriptionIcon", "RuleDescriptionIcon", reader)

          mask0 = mask0 and (0x80.inv())
        }
      }
    }
    reader.endObject()
    // Only the lower eight bits change, so this value means every key was present and each !!
    // below is non-null.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters were read, so the primary constructor is called directly
      return SmartArmingRuleItem(
          header = header!!,
          ruleSensorActivityDescription = ruleSensorActivityDescription!!,
          ruleDescription = ruleDescription!!,
          isEnabled = isEnabled!!,
          isDefaultRule = isDefaultRule!!,
          isDisarm = isDisarm!!,
          ruleSensorIcon = ruleSensorIcon!!,
          ruleDescriptionIcon = ruleDescriptionIcon!!
      )
    } else {
      // Some parameters are missing, so the synthetic defaults constructor fills them in
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      // The lookup signature is the eight property types followed by the int mask and the marker
      // parameter, matching the arguments passed to newInstance below.
      if (localConstructor == null) {
        // Cache result
        localConstructor =
            SmartArmingRuleItem::class.java.getDeclaredConstructor(java.lang.String::class.java,
            java.lang.String::class.java, java.lang.String::class.java,
            java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
            java.lang.Integer.TYPE, java.lang.Integer.TYPE, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = (localConstructor
            as Constructor<SmartArmingRuleItem>)
      }
      // mask0 tells the constructor which arguments to replace with declared defaults, and the
      // trailing null fills the marker slot. Missing strings arrive here as null and are replaced
      // rather than stored.
      return localConstructor.newInstance(
          header,
          ruleSensorActivityDescription,
          ruleDescription,
          isEnabled,
          isDefaultRule,
          isDisarm,
          ruleSensorIcon,
          ruleDescriptionIcon,
          mask0,
          null
      )
    }
  }

    override fun toJson(writer: JsonWriter, value: SmartArmingRuleItem?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Writes every property, including those still at their defaults, so the output always
        // holds all eight keys in the order fromJson reads.
        writer.beginObject()
        writer.name("Header")
        this.stringAdapter.toJson(writer, value.header)
        writer.name("RuleSensorActivityDescription")
        this.stringAdapter.toJson(writer, value.ruleSensorActivityDescription)
        writer.name("RuleDescription")
        this.stringAdapter.toJson(writer, value.ruleDescription)
        writer.name("IsEnabled")
        this.booleanAdapter.toJson(writer, value.isEnabled)
        writer.name("IsDefaultRule")
        this.booleanAdapter.toJson(writer, value.isDefaultRule)
        writer.name("IsDisarm")
        this.booleanAdapter.toJson(writer, value.isDisarm)
        writer.name("RuleSensorIcon")
        this.intAdapter.toJson(writer, value.ruleSensorIcon)
        writer.name("RuleDescriptionIcon")
        this.intAdapter.toJson(writer, value.ruleDescriptionIcon)
        writer.endObject()
    }
}
