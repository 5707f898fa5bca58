package com.lorvirio.alarmmobile.android.feature.gates.businessobject
