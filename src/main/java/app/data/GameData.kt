/*
 * Game content held in memory for the whole process: a replaceable reactions list, plus fixed
 * lists of avatar keys with their drawables, tips, adjectives and nicknames. Each list keeps its
 * declared order, and nothing here is loaded from elsewhere or checked for duplicates.
 */
package app.data

import com.priredex.draw.R
import com.priredex.draw.network.http.response.Reaction

object GameData {
  /**
   * Starts empty. Assigning a new list swaps it for every reader, because the object is shared
   * across the process.
   */
  var reactions: List<Reaction> = ArrayList()

  /**
   * Ordered key-to-drawable pairs, ten pandas then seven turtles. Because this is a list rather
   * than a map, finding an icon by its key means a linear search, and a repeated key would not be
   * rejected.
   */
  val avatarIcons = listOf("@panda" to R.drawable.panda,
                           "@panda_beardo" to R.drawable.panda_beardo,
                           "@panda_cute" to R.drawable.panda_cute,
                           "@panda_mask" to R.drawable.panda_mask,
                           "@panda_pirate" to R.drawable.panda_pirate,
                           "@panda_santa" to R.drawable.panda_santa,
                           "@panda_flower" to R.drawable.panda_flower,
                           "@panda_hottie" to R.drawable.panda_hottie,
                           "@panda_lgbtq" to R.drawable.panda_lgbtq,
                           "@panda_ribbon" to R.drawable.panda_ribbon,
                           "@turtle" to R.drawable.turtle,
                           "@turtle_3d" to R.drawable.turtle_3d,
                           "@turtle_funky" to R.drawable.turtle_funky,
                           "@turtle_pirate" to R.drawable.turtle_pirate,
                           "@turtle_thug" to R.drawable.turtle_thug,
                           "@turtle_uncle" to R.drawable.turtle_uncle,
                           "@turtle_ninja" to R.drawable.turtle_ninja)

  /**
   * Twelve plain tip strings in lower case, stored exactly as written.
   */
  val tips = listOf("guess faster to score more points",
                    "check out interesting stats at the end of the game",
                    "share doodles on Instagram with #doodlewithpanda",
                    "learn more on Instagram @sketchquizhub",
                    "update avatar from top-right icon on home page",
                    "invite your friends by tapping on the share button in private rooms",
                    "submit doodles to get featured on the wall of fame",
                    "guess as much as you can in 120s in \"play solo\" mode",
                    "doodle on canvas is saved automatically in the doodle mode",
                    "choose among pandas and turtles for your avatar",
                    "you can votekick players who are misbehaving from the leaderboard popup",
                    "you score more as a drawer when everyone guesses faster")

  /**
   * Twelve adjectives, with their mixed capitalisation kept as written. With the ten nicknames
   * below, picking one of each gives 12 × 10 = 120 possible pairings.
   */
  val adjectives = listOf("Funky",
                          "smarty",
                          "Scary",
                          "Dreamy",
                          "Furry",
                          "Googly",
                          "Cheesy",
                          "Nerdy",
                          "spurry",
                          "Flurry",
                          "Sleepy",
                          "Lazy")

  val nicknames = listOf("Champ",
                         "Bear",
                         "Tiger",
                         "Pandu",
                         "Artist",
                         "Painter",
                         "Panda",
                         "Pooh",
                         "Oogway",
                         "Santa")
}
