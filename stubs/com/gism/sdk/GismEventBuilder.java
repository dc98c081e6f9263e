// Stand-in for the Gism (UC / Alibaba ads) reporting SDK (a service that can't be had here): builds
// the events GismSDK.onEvent records, each named by a plain string ("pay:6.0:<contentName>",
// "register:mobile", "create_role", "upgrade:<level>").
package com.gism.sdk;

public class GismEventBuilder {

    public static class GismEvent {
        final String name;

        GismEvent(String name) {
            this.name = name;
        }
    }

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static RoleEventBuilder onRoleEVent() {
        return new RoleEventBuilder();
    }

    public static UpgradeEventBuilder onUpgradeEvent() {
        return new UpgradeEventBuilder();
    }

    public static class PayEventBuilder {
        private boolean success;
        private float amount;
        private String contentName;

        public PayEventBuilder isPaySuccess(boolean success) {
            this.success = success;
            return this;
        }

        public PayEventBuilder payAmount(float amount) {
            this.amount = amount;
            return this;
        }

        public PayEventBuilder contentName(String contentName) {
            this.contentName = contentName;
            return this;
        }

        /** "pay:<amount>:<contentName>", or "pay_fail:..." when not a success. */
        public GismEvent build() {
            return new GismEvent((success ? "pay:" : "pay_fail:") + amount + ":" + contentName);
        }
    }

    public static class RegisterEventBuilder {
        private boolean success;
        private String type;

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            this.type = type;
            return this;
        }

        /** "register:<type>", or "register_fail:<type>" when not a success. */
        public GismEvent build() {
            return new GismEvent((success ? "register:" : "register_fail:") + type);
        }
    }

    public static class RoleEventBuilder {
        public GismEvent build() {
            return new GismEvent("create_role");
        }
    }

    public static class UpgradeEventBuilder {
        private int level;

        public UpgradeEventBuilder level(int level) {
            this.level = level;
            return this;
        }

        public GismEvent build() {
            return new GismEvent("upgrade:" + level);
        }
    }
}
