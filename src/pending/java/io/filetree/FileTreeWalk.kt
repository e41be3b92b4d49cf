package io.filetree

import java.io.File
import java.util.ArrayDeque

/**
 * Lazily yields root and everything beneath it. Each iterator() call starts a fresh walk over the
 * disk.
 */
internal class FileTreeWalk(private val root: File) : Sequence<File> {

    private sealed class FileNode(val root: File) {
        abstract fun next(): File?
    }

    /**
     * Fixed to BOTTOM_UP, so a directory comes after all its contents. For example, root holding
     * sub/b yields b, then sub, then root.
     */
    private val direction = WalkDirection.BOTTOM_UP

    override fun iterator(): Iterator<File> {
        return WalkIterator()
    }

    private abstract class DirectoryNode(rootDir: File) : FileNode(rootDir)

    private inner class WalkIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<FileNode>()


        init {
            // A root that is neither a directory nor a file, such as a missing path, gives an
            // empty sequence.
            if (root.isDirectory()) {
                stack.push(createNode(root))
            } else if (root.isFile()) {
                stack.push(SingleFileNode(root))
            } else {
                done()
            }
        }

        // pops exhausted nodes and descends into child directories until a file is found
        override fun computeNext() {
            while (true) {
                val topNode = stack.peek()
                if (topNode == null) {
                    done()
                    return
                }
                val file = topNode.next()
                // A null result means this node is exhausted, so it is popped and its parent
                // resumes.
                if (file == null) {
                    stack.pop()
                } else if (file == topNode.root || !file.isDirectory()) {
                    setNext(file)
                    return
                } else {
                    // A child directory is not emitted here. Its own node emits it once its
                    // contents are done.
                    stack.push(createNode(file))
                }
            }
        }

        private fun createNode(rootDir: File): DirectoryNode {
            if (direction == WalkDirection.TOP_DOWN) {
                return TopDownDirectoryNode(rootDir)
            } else {
                return BottomUpDirectoryNode(rootDir)
            }
        }

        // WalkDirection.TOP_DOWN implementation
        private inner class TopDownDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {
            private var visited = false
            private var children: Array<File>? = null
            private var childIndex = 0

            override fun next(): File? {
                if (!visited) {
                    // return rootDir itself before all children
                    visited = true
                    return root
                } else {
                    if (children == null) {
                        // read contents of the directory first time, see listFiles() docs
                        children = root.listFiles()
                        // listFiles() returns null when the directory can't be read
                        val list = children
                        if (list == null || list.isEmpty()) {
                            return null
                        }
                    }

                    if (childIndex < children!!.size) {
                        return children!!.get(childIndex++)
                    } else {
                        return null
                    }
                }
            }
        }

        // returns the root file once, it has no children to walk
        private inner class SingleFileNode(rootFile: File) : FileNode(rootFile) {
            private var visited = false

            override fun next(): File? {
                if (!visited) {
                    visited = true
                    return root
                } else {
                    return null
                }
            }
        }

        // WalkDirection.BOTTOM_UP implementation
        private inner class BottomUpDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {
            private var rootVisited = false
            private var children: Array<File?>? = null                 // null means no list
            private var childIndex = 0
            private var failed = false

            override fun next(): File? {
                // The failed flag stops listFiles() being retried on an unreadable directory. That
                // directory is still emitted itself.
                if (!failed && children == null) {
                    // read contents of the directory first time, see listFiles() docs
                    children = root.listFiles()
                    if (children == null) {
                        // unreadable directory, don't try to list it again
                        failed = true
                    }
                }
                val list = children
                if (list != null && childIndex < list.size) {
                    return list.get(childIndex++)
                }

                if (!rootVisited) {
                    // all children are already visited: return this rootDir itself as the last element
                    rootVisited = true
                    return root
                } else {
                    // finally done here
                    return null
                }
            }
        }
    }
}
