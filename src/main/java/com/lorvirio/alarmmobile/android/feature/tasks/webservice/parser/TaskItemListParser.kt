/*
 * Reads a list of tasks, producing one TaskItem per "tski" element by delegating each element to a
 * fresh TaskItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class TaskItemListParser: ArrayListParser<TaskItem>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): TaskItem {
        // A new parser per element keeps no state shared between items.
        return TaskItemParser().parse(parser)
    }

    override fun getListElementName(): String {
        return "tski"
    }
}
