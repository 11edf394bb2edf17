/*
 * Holds a mutable type code, icon resource id and display name.
 */
package com.mm.calendar.bean

class MeItemBean(
    var type: Int,
    var iconId: Int,
    var name: String
)
