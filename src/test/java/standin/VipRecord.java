package standin;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Test helper: writes (or removes) a user's VIP record in a running VideoServer stand-in, which
 * itself never makes anyone VIP. vip/query then answers as for a paid user.
 */
public final class VipRecord {

    private VipRecord() {
    }

    public static void setPaid(VideoServer server, String userId, boolean paid) {
        int id = Integer.parseInt(userId.trim());
        synchronized (server) {
            if (paid) {
                server.vipInfoByUser.put(id, "VIP会员%%%" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            } else {
                server.vipInfoByUser.remove(id);
            }
        }
    }
}
