/*
 * Shared, process-wide list of participants keyed by user id. Lookups return Participant.UNKNOWN
 * for an empty id or when nothing matches, and addIfUnknown relies on that to skip ids already
 * present.
 */
package app.data

import android.util.Log
import com.priredex.draw.network.ws.models.Participant

object ParticipantDataBank {
  var participants: MutableList<Participant> = ArrayList()

  fun addIfUnknown(participant: Participant) {
    if (findByUserId(participant.userId) == Participant.UNKNOWN) {
      participants.add(participant)
    }
  }

  fun replaceAll(participants: List<Participant>) {
    this.participants.clear()
    this.participants.addAll(participants)
  }

  fun findByUserId(userId: String): Participant {
    Log.d("DATABANK", "Getting players looking for $userId")
    return when {
      // If ids repeat, the first match in the list wins.
      userId.isEmpty() -> Participant.UNKNOWN
      else -> participants.find { it.userId == userId }
                         ?: Participant.UNKNOWN
    }
  }
}
