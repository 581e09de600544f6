/*
 * Collects what a suspending action update session has cached and turns it into models for a
 * remote frontend: presentations per action, child lists per group and inline actions per action.
 * dumpUpdateSessionCaches walks the session caches once, gives each action an id and fills result
 * lists plus two lookup structures. It then computes presentations for groups that had children
 * cached but no presentation. If a target group is given, it runs checkResultForTargetGroup to log
 * gaps. Cache keys, log texts and the Key name come from decodeString, which decodes each entry of
 * encodedStrings once and keeps it in decodedStrings.
 */
@file:JvmName("BackendAsyncActionUpdateHostKt")

package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Returns presentations, group children and inline actions, in that order. The third list only has
 * entries for actions whose presentation carries inline actions.
 */
suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // The service lookup suspends; the holder gives ids to actions that have neither a provider id
  // nor a merge id.
  val dynamicIdsHolder = ((session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java))

  // Ids that already got a presentation from the caches; groups missing from this set are updated
  // later.
  val presentationSet = HashSet<String>()
  // Maps each group id with cached children to its action, so the later update step and the target
  // check can find it. A repeated id keeps the last action.
  val childrenMap = HashMap<String, AnAction>()

  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()

  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup) {
      // Separators, empty actions and wrapper groups get no model of their own.
      return@visitCaches
    }
    val handlerSpecification = (action as? ActionRemoteBehaviorSpecification)
    // Frontend-only actions are skipped for both presentation and children entries.
    if (handlerSpecification?.behavior == ActionRemoteBehavior.FrontendOnly) {
      return@visitCaches
    }

    // The id is taken from the first source that gives one: provider id, then merge id, then a
    // holder-generated id.
    val actionId = BackendActionIdProvider.getId(action, session)
                   ?: (action as? ActionWithMergeId)?.mergeId
                   ?: dynamicIdsHolder.getOrCreateId(action)

    // Cache entries under this key hold a Presentation, as the cast below requires.
    if (key == decodeString(1238391593, -1238385031, 69553938761770L.toInt())) {
      val actionPresentation = value as Presentation
      val actionIdAndPresentation = toModel(actionPresentation, action)
      presentationResult.add(ActionIdAndPresentationModel(actionId, actionIdAndPresentation))
      presentationSet.add(actionId)

      // Without inline actions, handling of this entry stops after its presentation is recorded.
      val presentationInlineActions = actionPresentation.getClientProperty(ActionUtil.INLINE_ACTIONS) ?: return@visitCaches

      // Inline actions for which the converter returns null are dropped.
      val convertedInlineActions = presentationInlineActions.mapNotNull {
        converter.createModel(it, options)
      }

      inlineActions.add(GroupIdAndChildrenModel(actionId, convertedInlineActions))

      return@visitCaches
    }

    // Entries under any other key are ignored.
    if (key != decodeString(1238391598, 1238370421, 69553938761770L.toInt())) {
      return@visitCaches
    }

    // Frontend-only children are filtered out. For example, a group with three cached children,
    // one of them frontend-only, yields a model with at most two child ids.
    val converted = (value as List<AnAction>)
      .mapNotNull { item ->
        val specification = (item as? ActionRemoteBehaviorSpecification)

        if (specification?.behavior == ActionRemoteBehavior.FrontendOnly) {
          return@mapNotNull null
        }

        return@mapNotNull converter.createModel(item, options)
      }

    childrenResult.add(GroupIdAndChildrenModel(id = actionId, childrenId = converted))
    // Recording the action here is what makes the non-null assertion in the update step hold.
    childrenMap[actionId] = action
  }

  // Groups that got children but no cached presentation are updated here
  coroutineScope {
    // Each group without a cached presentation is updated in its own async child. coroutineScope
    // waits for all of them before the function goes on.
    val updatedPresentations = childrenResult
      .filterNot { presentationSet.contains(it.id) }
      .map { group ->
        async {
          // Every id in childrenResult was put into childrenMap during the visit, so this lookup
          // finds an action.
          val action = childrenMap[group.id]!!
          val presentation = updateSession.presentationEx(action)
          ActionIdAndPresentationModel(group.id, toModel(presentation, action))
        }
      }

    // awaitAll keeps the order of childrenResult, and these presentations are appended after the
    // ones taken from the caches.
    updatedPresentations.awaitAll().toCollection(presentationResult)
  }

  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }

  return Triple(presentationResult, childrenResult, inlineActions)
}

/**
 * Only logs; it changes no result. It reports an empty result, or requested groups that never had
 * their children cached.
 */
private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>,
) {
  if (presentations.isEmpty() && children.isEmpty()) {
    // A wrapper group reports its own id; any other group reports the provider id.
    val targetGroupId = (targetGroup as? CompositeIdWrapperGroup)?.id
      ?: BackendActionIdProvider.getId(targetGroup, session)
    val targetGroupClass = targetGroup.javaClass.name
    LOG.error(decodeString(532023426, 532037773, 127140153940873L.toInt()) + targetGroupClass +
              decodeString(532023429, -532043691, 127140153940873L.toInt()) + targetGroupId)
    return
  }

  val compositeIdWrapperGroup = targetGroup as? CompositeIdWrapperGroup
  // A wrapper group checks each of its members, and any other group checks just itself. Members
  // that are not groups are skipped below.
  val actionsToCheck = compositeIdWrapperGroup?.actions ?: listOf(targetGroup)

  val nonVisitedActions = actionsToCheck
    .asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull { group ->
      val groupId = BackendActionIdProvider.getId(group, session)
      // A group counts as not visited when its id has no children entry; visited groups turn into
      // null and are dropped.
      groupId.takeIf { childrenMap[it] == null }
    }
    .joinToString(separator = decodeString(532023431, 532029606, 127140153940873L.toInt()))

  if (nonVisitedActions.isNotEmpty()) {
    LOG.error(decodeString(532023430, -532045647, 127140153940873L.toInt()) + nonVisitedActions)
  }
}

// Strings are kept encoded; this table is built once and each entry is decoded on first use
private val encodedStrings: Array<String?> = run {
  // Holds one slot per decoded string index, so decodeString can address 17 entries.
  val strings = arrayOfNulls<String>(17)
  var count = 0
  var data = ""
  var dataLength = data.length
  // Each chunk's length is read from the character just before it; this is the length of the first
  // chunk.
  var chunkLength = 'W'.code
  var offset = -1
  var xorKey = 63
  var lastData = false
  while (true) {
    offset++
    val chars = data.substring(offset, offset + chunkLength).toCharArray()
    var position = 0
    do {
      // The mask cycles with period seven over positions and is combined with the current XOR key
      // for each character.
      val mask = when (position % 7) {
        0 -> 55
        1 -> 32
        2 -> 109
        3 -> 97
        4 -> 97
        5 -> 38
        else -> 102
      }
      chars[position] = (chars[position].code xor (xorKey xor mask)).toChar()
      position++
    } while (position < chars.size)
    strings[count++] = String(chars).intern()
    offset += chunkLength
    if (offset < dataLength) {
      chunkLength = data[offset].code
      continue
    }
    if (lastData) {
      break
    }
    // After the first data runs out, one second pass runs with its own chunk length and key;
    // lastData ends the loop after it.
    data = ""
    dataLength = data.length
    chunkLength = 0x1a
    offset = -1
    xorKey = 55
    lastData = true
  }
  strings
}

/**
 * Cache of decoded results, filled lazily by decodeString.
 */
private val decodedStrings = arrayOfNulls<String>(17)

/**
 * Indexed by the low byte of an encoded string's first character to give the shift used for both
 * key bytes.
 */
private val decodeShifts = intArrayOf(
  40, 112, 197, 223, 21, 113, 226, 139, 57, 209,
  62, 75, 0, 63, 14, 187, 34, 58, 102, 81,
  30, 55, 133, 159, 52, 31, 227, 199, 203, 115,
  6, 176, 64, 108, 13, 74, 107, 204, 41, 157,
  83, 230, 150, 70, 118, 103, 156, 54, 12, 242,
  252, 167, 85, 120, 240, 47, 39, 166, 196, 129,
  147, 213, 59, 65, 239, 140, 4, 160, 33, 88,
  126, 138, 158, 253, 124, 56, 111, 77, 249, 125,
  145, 205, 23, 154, 202, 5, 141, 174, 243, 89,
  151, 22, 10, 121, 221, 19, 200, 149, 182, 238,
  168, 218, 155, 25, 28, 163, 219, 8, 50, 207,
  248, 20, 97, 217, 236, 9, 79, 214, 46, 117,
  208, 7, 132, 216, 16, 109, 61, 191, 116, 194,
  84, 45, 87, 51, 190, 92, 153, 76, 101, 201,
  235, 49, 169, 137, 180, 211, 148, 247, 178, 96,
  232, 127, 24, 246, 105, 66, 53, 73, 233, 1,
  225, 100, 193, 188, 215, 27, 110, 15, 195, 173,
  224, 91, 175, 67, 220, 114, 69, 29, 144, 72,
  179, 198, 36, 134, 146, 131, 44, 90, 17, 231,
  136, 80, 170, 123, 38, 222, 99, 245, 26, 244,
  68, 185, 71, 162, 104, 183, 237, 171, 3, 192,
  48, 229, 18, 42, 152, 161, 212, 165, 234, 94,
  164, 130, 128, 181, 250, 142, 172, 251, 254, 143,
  189, 135, 37, 177, 78, 241, 186, 210, 206, 32,
  98, 11, 2, 43, 95, 228, 184, 82, 35, 60,
  86, 106, 255, 122, 93, 119,
)

private fun decodeString(selector: Int, key: Int, seed: Int): String {
  // The three arguments select a table index; only the low 16 bits are used.
  val index = (selector xor seed xor 0x5308) and 0xffff
  if (decodedStrings[index] == null) {
    val chars = encodedStrings[index]!!.toCharArray()
    val shift = decodeShifts[chars[0].code and 0xff]
    // The low byte of key xor seed seeds the even-position key and the second byte seeds the
    // odd-position key, each reduced by the shift and wrapped into 0..255.
    val mixed = key xor seed
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // Each key is rotated right by three bits within eight bits, then mixed with the decoded
        // character, so every character depends on those before it at the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Later calls with the same index return this cached value without decoding again.
    decodedStrings[index] = String(chars).intern()
  }
  return decodedStrings[index]!!
}

private val LOG = logger<BackendAsyncActionHost>()

/**
 * A key typed as a list of possibly null actions, named by a decoded string.
 */
val CompositeIdWrapperGroupKey = Key.create<List<AnAction?>>(decodeString(-1769390185, -1769392701, 121661769215120L.toInt()))
