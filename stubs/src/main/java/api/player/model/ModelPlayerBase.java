// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package api.player.model;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;

/** Base of a registered player-model class; the API calls its hooks around the model's own code. */
public class ModelPlayerBase {
    protected final ModelPlayerAPI modelPlayerAPI;
    protected final ModelBiped modelPlayer;

    public ModelPlayerBase(ModelPlayerAPI modelPlayerAPI) {
        this.modelPlayerAPI = modelPlayerAPI;
        this.modelPlayer = modelPlayerAPI.model;
    }

    /** Called after the model has set its rotation angles for a frame. */
    public void afterSetRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
    }
}
