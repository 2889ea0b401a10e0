<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="dnq" uri="/WEB-INF/dnq.tld" %>
<%-- messages of a queue and their actions (MessageListServlet: mlstate, mlaction) --%>
<h1>Messages of <c:out value="${mlstate.queue.ID.toStringID()}"/></h1>
<form method="post" action="${dnq:mlLinkSubmitList(mlaction)}">
<table class="msglist"><tr><th></th><th>ID</th><th>Domain</th><th>Type</th><th>Dir.</th><th>Locked</th><th>Actions</th></tr>
<c:forEach var="mi" items="${mlstate.messageList}">
<tr><td><input type="checkbox" name="${mlaction.batchMessagesName}" value="${mi.ID.numeral}"<c:if test="${dnq:isMessageMarked(mlstate, mi.ID)}"> checked="checked"</c:if>/></td>
<td><c:out value="${mi.attribs.formattedID}"/></td><td><c:out value="${mi.messageDomainID.name}"/></td>
<td><c:out value="${mi.messageTypeID.type}"/></td><td><c:out value="${mi.attribs.direction}"/></td>
<td>${mi.attribs.locked ? 'yes' : ''}</td>
<td><c:forEach var="a" items="${mi.actions}"><input type="submit" name="msg.action.${a.actionName}.${mi.ID.numeral}" value="<c:out value='${a.locActionName}'/>"/> </c:forEach></td></tr>
</c:forEach></table>
<p>Target queue (move, copy): <input type="text" name="target" value=""/>
<c:forEach var="a" items="${mlstate.batchActions}"><input type="submit" name="${mlaction.batchPrefix}${a.actionName}" value="<c:out value='${a.locActionName}'/>"/> </c:forEach></p>
<p><c:forEach var="b" items="${mlstate.actionInfo.buttonActions}"><input type="submit" name="${b.key}" value="${b.key == 'crtmpl' ? 'Create template' : 'Create message'}"/> </c:forEach>
<a href="${dnq:mlLinkChangeQueue(mlaction)}">Refresh</a> | <a href="${dnq:linkQueueList(pageContext.request.contextPath)}">Queues</a></p>
</form>
