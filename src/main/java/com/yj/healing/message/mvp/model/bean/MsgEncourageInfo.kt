/*
 * Declares MsgEncourageInfo as a class with no properties or members.
 */
package com.yj.healing.message.mvp.model.bean

class MsgEncourageInfo
