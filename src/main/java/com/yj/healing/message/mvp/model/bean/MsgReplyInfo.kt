/*
 * Declares a class with no properties or methods, so its instances carry no data.
 */
package com.yj.healing.message.mvp.model.bean

class MsgReplyInfo {
}
