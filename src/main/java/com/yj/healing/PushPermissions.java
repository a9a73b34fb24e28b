/*
 * Groups the permission strings used by push-message components in one nested holder class. Each
 * value starts with the package identifier held in AppConfig.PACKAGE_NAME.
 */
package com.yj.healing;

public final class PushPermissions {
    public static final class PushPermissionNames {
        // 推送消息接收权限
        public final static String PUSH_RECEIVE_PERMISSION = "com.zml.yujia.permission.MIPUSH_RECEIVE";
        
        // 处理推送消息的权限
        public final static String PROCESS_PUSH_PERMISSION = "com.zml.yujia.permission.PROCESS_PUSH_MSG";
        
        public final static String PUSH_PROVIDER_PERMISSION = "com.zml.yujia.permission.PUSH_PROVIDER"; 
        
        public final static String PUSH_WRITE_PROVIDER_PERMISSION = "com.zml.yujia.permission.PUSH_WRITE_PROVIDER";
         
    }
}
