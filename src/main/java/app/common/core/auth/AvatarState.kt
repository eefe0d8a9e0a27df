package app.common.core.auth

import com.priredex.draw.utils.db.models.PandaAvatar

/** An avatar counts as set once one has been picked. */
fun PandaAvatar.isAvatarSet(): Boolean = avatarCode.isNotEmpty()
